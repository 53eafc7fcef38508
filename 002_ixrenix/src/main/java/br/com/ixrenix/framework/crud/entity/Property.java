/*
 * Binds one JavaBeans descriptor to an owning entity and acts as the property, its metadata and
 * its value at once. Reads and writes call the descriptor's getter and setter on the owner's
 * current object, so a setObject on the owner takes effect right away. Typed accessors convert
 * around those two calls: getAsString formats values with the pt-BR helpers, and setAsString
 * parses text into the declared type through convert.
 */
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;

import javax.persistence.Entity;

/** Uma propriedade de uma entidade, lida e gravada pelo getter e setter */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class Property implements IProperty, IPropertyValue, IPropertyMetadata {
    private final IEntity<?> owner;
    private final PropertyDescriptor descriptor;

    Property(IEntity<?> owner, PropertyDescriptor descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    public IPropertyValue getValue() {
        return this;
    }

    public IPropertyMetadata getInfo() {
        return this;
    }

    public String getName() {
        return descriptor.getName();
    }

    public String getLabel() {
        return toLabel(getName());
    }

    public Class<?> getType() {
        return descriptor.getPropertyType();
    }

    /** "dataVencimento" -> "Data vencimento" */
    public static String toLabel(String name) {
        // Inserts a space before each capital that follows a lowercase letter or digit, then
        // lowercases everything. For example, "dataVencimento" becomes "data vencimento", and then
        // the first letter is raised again. The name must not be empty.
        String words = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    boolean isEntity() {
        // A property counts as an entity only when its declared type carries the JPA @Entity
        // annotation, not the Entity class in this package.
        return getType().isAnnotationPresent(Entity.class);
    }

    public Object getAsObject() throws EntityException {
        try {
            return descriptor.getReadMethod().invoke(owner.getObject());
        } catch (Exception e) {
            throw new EntityException(MessageList.createSingleInternalError(e));
        }
    }

    public void setAsObject(Object value) throws EntityException {
        try {
            descriptor.getWriteMethod().invoke(owner.getObject(), value);
        } catch (Exception e) {
            // The message names the property and the value's text, not the cause, such as a value
            // of the wrong type or a missing setter.
            throw new EntityException(MessageList.create(Property.class, "ERRO_ATRIBUINDO", getName(), String.valueOf(value)));
        }
    }

    public boolean isValueNull() throws EntityException {
        return getAsObject() == null;
    }

    public String getAsString() throws EntityException {
        Object value = getAsObject();
        if (value == null)
            return "";
        if (value instanceof Calendar)
            return CalendarUtils.formatDate((Calendar) value);
        if (value instanceof BigDecimal)
            return DecimalUtils.formatBigDecimal((BigDecimal) value);
        return value.toString();
    }

    public boolean getAsBoolean() throws EntityException {
        // Only Boolean.TRUE counts as true; null and values of other types give false.
        return Boolean.TRUE.equals(getAsObject());
    }

    public BigDecimal getAsBigDecimal() throws EntityException {
        return (BigDecimal) getAsObject();
    }

    public IEntity getAsEntity() throws EntityException {
        Object value = getAsObject();
        return value == null ? null : new br.com.ixrenix.framework.crud.entity.Entity(value);
    }

    public IEntityCollection getAsEntityCollection() throws EntityException {
        Type type = descriptor.getReadMethod().getGenericReturnType();
        Class elementType = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        // The element type is the first type argument of the getter's generic return type. A
        // getter declared as List<Item> gives an EntityList of Item backed by the live collection,
        // so runAdd on it adds to the owner's collection.
        return new EntityList(elementType, (Collection) getAsObject());
    }

    public Long getId() throws EntityException {
        Object value = getAsObject();
        return value == null ? null : (Long) br.com.ixrenix.framework.crud.entity.Entity.getId(value);
    }

    public void setAsString(String value) throws EntityException {
        setAsObject(convert(value, getType()));
    }

    public void setAsBoolean(boolean value) throws EntityException {
        setAsObject(value);
    }

    public void setAsCalendar(Calendar value) throws EntityException {
        setAsObject(value);
    }

    public void setAsEntity(IEntity<?> value) throws EntityException {
        setAsObject(value == null ? null : value.getObject());
    }

    /** Aponta a propriedade para a entidade do seu tipo com o id dado */
    public void setId(Long id) throws EntityException {
        try {
            // Builds a new instance with only its id set, and the setter receives it in place of a
            // loaded object.
            Object value = getType().getDeclaredConstructor().newInstance();
            value.getClass().getMethod("setId", Long.class).invoke(value, id);
            setAsObject(value);
        } catch (Exception e) {
            throw new EntityException(MessageList.createSingleInternalError(e));
        }
    }

    /** Converte um texto (datas dd/MM/yyyy, decimais 1.000,00 ou 1000.00) para o tipo dado */
    public static Object convert(String text, Class<?> type) throws EntityException {
        try {
            // Strings pass through untouched, blanks included. For any other type, text that is
            // empty after trimming becomes null.
            if (text == null || type == String.class)
                return text;
            text = text.trim();
            if (text.isEmpty())
                return null;
            if (type == Integer.class || type == int.class)
                return Integer.valueOf(text);
            if (type == Long.class || type == long.class)
                return Long.valueOf(text);
            if (type == Short.class || type == short.class)
                return Short.valueOf(text);
            if (type == Double.class || type == double.class)
                return Double.valueOf(text);
            // Gives true only for "true", ignoring case; any other text gives false, not an error.
            if (type == Boolean.class || type == boolean.class)
                return Boolean.valueOf(text);
            if (type == BigDecimal.class)
                return new BigDecimal(text.contains(",") ? text.replace(".", "").replace(',', '.') : text);
            if (Calendar.class.isAssignableFrom(type))
                return CalendarUtils.parseCalendar(text);
            if (type.isEnum())
                return Enum.valueOf((Class<Enum>) type, text);
        } catch (Exception e) {
            throw new EntityException(MessageList.create(Property.class, "VALOR_INVALIDO", text, type.getSimpleName()));
        }
        // Reached for types that no branch handles, so an unsupported type fails with the same
        // message as text that cannot be parsed.
        throw new EntityException(MessageList.create(Property.class, "VALOR_INVALIDO", text, type.getSimpleName()));
    }
}
