package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.crud.entity.IEntity;

/**
 * Base dos controladores que aceitam as entidades das classes de
 * getRunnableEntities (ou de suas subclasses).
 */
public abstract class RunnableEntityProcessControllerBasic extends RunnableProcessControllerBasic implements IRunnableEntityProcessController {

    public abstract Class<?>[] getRunnableEntities();

    public boolean canRunWithEntity(IEntity<?> entity) throws ProcessException {
        setMessage(null);
        for (Class<?> c : getRunnableEntities())
            if (c.isAssignableFrom(entity.getInfo().getType()))
                return true;
        return false;
    }
}
