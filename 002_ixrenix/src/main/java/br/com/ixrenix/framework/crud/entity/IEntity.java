package br.com.ixrenix.framework.crud.entity;

/** Um objeto persistente com seus metadados */
public interface IEntity<T> {
    T getObject();

    long getId();

    IEntityMetadata getInfo();

    IProperty getProperty(String name) throws EntityException;

    /** O valor da propriedade; entidades vem embrulhadas em IEntity */
    Object getPropertyValue(String name) throws EntityException;

    void setPropertyValue(String name, Object value) throws EntityException;
}
