/*
 * Builds entity wrappers and selection lists on top of the service manager it is given.
 * getEntityList wraps a plain list in an EntityList with no backing collection.
 * getEntitySelectItems queries objects through UtilsCrud, and getPropertyType walks a dotted path
 * across bean descriptors.
 */
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/** O gerenciador de entidades do gerenciador de servicos */
public class EntityManager implements IEntityManager {
    private final IServiceManager serviceManager;

    public EntityManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @SuppressWarnings("unchecked")
    public <T> IEntityList<T> getEntityList(List<?> objects, Class<T> type) {
        EntityList<T> result = new EntityList<T>(type, null);
        if (objects != null)
            for (Object object : objects)
                result.add(new Entity<T>((T) object));
        return result;
    }

    @SuppressWarnings("unchecked")
    public <X> IEntity<X> getEntity(Object object) {
        return new Entity<X>((X) object);
    }

    public List<SelectItem> getEntitySelectItems(Class<?> type, String hqlWhere) throws BusinessException {
        List<SelectItem> result = new ArrayList<SelectItem>();
        for (Object object : UtilsCrud.objectList(serviceManager, type, hqlWhere, null))
            result.add(new SelectItem(Entity.getId(object), object.toString()));
        return result;
    }

    public Class<?> getPropertyType(Class<?> type, String path) throws EntityException {
        // For "pessoa.documento", the type of pessoa is found first, then documento is looked up
        // on that type. An unknown segment throws EntityException.
        for (String name : path.split("\\."))
            type = Entity.findDescriptor(type, name).getPropertyType();
        return type;
    }
}
