/*
 * Links a process class to the entity types it accepts. canRunWithEntity decides for a given
 * entity, and getMessage returns the message the controller holds after a check.
 */
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.crud.entity.IEntity;

/** Diz com que entidades um processo pode rodar */
public interface IRunnableEntityProcessController {
    Class<?>[] getRunnableEntities();

    Class<? extends IProcess> getProcessClass();

    boolean canRunWithEntity(IEntity<?> entity) throws ProcessException;

    BusinessMessage getMessage();
}
