package br.com.ixrenix.framework.crud.entity;

/** Uma propriedade de uma entidade */
public interface IProperty {
    IPropertyValue getValue() throws EntityException;

    IPropertyMetadata getInfo();
}
