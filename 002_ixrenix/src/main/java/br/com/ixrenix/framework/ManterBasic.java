/*
 * Base for classes that build or fill entities from loose objects. It holds the service manager
 * and the service data passed at construction, for subclasses to use. manterPrimitiveProperties
 * copies the simple bean properties onto an entity by reflection.
 */
package br.com.ixrenix.framework;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;

import javax.persistence.Entity;

import org.apache.log4j.Logger;

/** Base das classes que gravam ou reaproveitam entidades a partir de objetos soltos */
public class ManterBasic {
    protected Logger log = Logger.getLogger(getClass());
    protected IServiceManager serviceManager;
    protected ServiceData serviceData;

    public ManterBasic(IServiceManager serviceManager, ServiceData serviceData) {
        this.serviceManager = serviceManager;
        this.serviceData = serviceData;
    }

    /** Copia as propriedades simples (nao entidades, nao colecoes, nao o id) do objeto para a entidade */
    protected void manterPrimitiveProperties(IEntity<?> target, Object source) throws BusinessException {
        try {
            // Introspection stops at Object, so getClass is not treated as a property. Each copied
            // name must also exist as a property of the target entity.
            for (PropertyDescriptor d : Introspector.getBeanInfo(source.getClass(), Object.class).getPropertyDescriptors()) {
                Class<?> type = d.getPropertyType();
                // This skips properties that cannot be both read and written, the id so the target
                // keeps its identity, types annotated with @Entity, and collections.
                if (d.getReadMethod() == null || d.getWriteMethod() == null || d.getName().equals("id")
                        || type.isAnnotationPresent(Entity.class) || Collection.class.isAssignableFrom(type))
                    continue;
                // The value is read reflectively and given to the target property's setAsObject,
                // which does any conversion.
                target.getProperty(d.getName()).getValue().setAsObject(d.getReadMethod().invoke(source));
            }
        } catch (BusinessException e) {
            // Business errors pass through unchanged. Any other failure, such as introspection or
            // invocation errors, becomes a single internal-error message.
            throw e;
        } catch (Exception e) {
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
    }
}
