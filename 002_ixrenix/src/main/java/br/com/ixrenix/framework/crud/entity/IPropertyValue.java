/*
 * Typed reads and writes of one property value. In Property, every getter goes through getAsObject
 * and every setter through setAsObject, so all of them share its reflection and error handling.
 */
package br.com.ixrenix.framework.crud.entity;

import java.math.BigDecimal;
import java.util.Calendar;

/** Acesso tipado ao valor de uma propriedade */
@SuppressWarnings("rawtypes")
public interface IPropertyValue {
    boolean isValueNull() throws EntityException;

    Object getAsObject() throws EntityException;

    String getAsString() throws EntityException;

    boolean getAsBoolean() throws EntityException;

    BigDecimal getAsBigDecimal() throws EntityException;

    IEntity getAsEntity() throws EntityException;

    IEntityCollection getAsEntityCollection() throws EntityException;

    /**
     * The id of the object the property points to, or null when the property is empty.
     */
    Long getId() throws EntityException;

    void setAsObject(Object value) throws EntityException;

    void setAsString(String value) throws EntityException;

    void setAsBoolean(boolean value) throws EntityException;

    void setAsCalendar(Calendar value) throws EntityException;

    void setAsEntity(IEntity<?> value) throws EntityException;

    void setId(Long id) throws EntityException;
}
