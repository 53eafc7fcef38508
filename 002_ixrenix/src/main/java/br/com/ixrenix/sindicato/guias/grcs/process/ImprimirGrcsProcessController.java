/*
 * Registers ImprimirGrcsProcess as a runnable-entity process with an empty list of entity classes.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.RunnableEntityProcessControllerBasic;
import br.com.ixrenix.framework.crud.entity.IEntity;

public class ImprimirGrcsProcessController extends RunnableEntityProcessControllerBasic {

	public static final Class<?>[] RUNNABLE_ENTITIES = new Class<?>[0];

	public Class<?>[] getRunnableEntities() {
		return RUNNABLE_ENTITIES;
	}

	public Class<? extends IProcess> getProcessClass() {
		return ImprimirGrcsProcess.class;
	}

	/**
	 * Clears any previous message and accepts every entity given.
	 */
	public boolean canRunWithEntity(IEntity entity) throws ProcessException {
		setMessage(null);
		return true;
	}

}
