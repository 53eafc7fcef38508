package br.com.ixrenix.framework.crud.entity;

/** Metadados de uma propriedade */
public interface IPropertyMetadata {
    String getName();

    String getLabel();

    Class<?> getType();
}
