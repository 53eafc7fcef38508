/*
 * Wraps one object as an entity and reads or writes its properties by name through JavaBeans
 * introspection. Each lookup goes to a Property built from the matching descriptor. The instance
 * is also its own metadata: the type, the simple class name and a label derived from that name.
 * Values whose type is a JPA entity come back wrapped in another Entity, and IEntity arguments are
 * unwrapped before they are set, so callers can pass wrappers and plain objects alike.
 */
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.MessageList;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.hibernate.proxy.HibernateProxy;

/** Implementacao de IEntity sobre um objeto, com as propriedades lidas dos seus getters e setters */
public class Entity<T> implements IEntity<T>, IEntityMetadata {
    private T object;

    @SuppressWarnings("unchecked")
    public Entity(T object) {
        // A Hibernate proxy is swapped for its real implementation, so getType and introspection
        // see the mapped class and not the proxy subclass.
        if (object instanceof HibernateProxy)
            object = (T) ((HibernateProxy) object).getHibernateLazyInitializer().getImplementation();
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    /** Troca o objeto, por exemplo pela copia gravada por merge */
    public void setObject(T object) {
        this.object = object;
    }

    public long getId() {
        Object id = getId(object);
        // An object with no getId, or with a null id, reports -1.
        return id == null ? -1 : ((Number) id).longValue();
    }

    /** O identificador do objeto (propriedade id), ou null se nao houver */
    public static Object getId(Object object) {
        try {
            // Any failure, including a missing public getId, gives null and not an exception.
            return object.getClass().getMethod("getId").invoke(object);
        } catch (Exception e) {
            return null;
        }
    }

    public IEntityMetadata getInfo() {
        return this;
    }

    public Class<?> getType() {
        return object.getClass();
    }

    public String getName() {
        return getType().getSimpleName();
    }

    public String getLabel() {
        return Property.toLabel(getName());
    }

    public IProperty getProperty(String name) throws EntityException {
        return new Property(this, findDescriptor(getType(), name));
    }

    public Object getPropertyValue(String name) throws EntityException {
        Property property = (Property) getProperty(name);
        Object value = property.getAsObject();
        return value != null && property.isEntity() ? new Entity<Object>(value) : value;
    }

    public void setPropertyValue(String name, Object value) throws EntityException {
        getProperty(name).getValue().setAsObject(value instanceof IEntity ? ((IEntity<?>) value).getObject() : value);
    }

    static PropertyDescriptor findDescriptor(Class<?> type, String name) throws EntityException {
        try {
            for (PropertyDescriptor d : Introspector.getBeanInfo(type).getPropertyDescriptors())
                if (d.getName().equals(name))
                    return d;
        } catch (Exception e) {
            throw new EntityException(MessageList.createSingleInternalError(e));
        }
        // Reached when no descriptor matches the name. The match is case-sensitive and includes
        // inherited properties.
        throw new EntityException(MessageList.create(Entity.class, "PROPRIEDADE_NAO_ENCONTRADA", name, type.getSimpleName()));
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
