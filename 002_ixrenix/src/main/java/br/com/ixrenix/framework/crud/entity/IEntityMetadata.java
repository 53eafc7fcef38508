package br.com.ixrenix.framework.crud.entity;

/** Metadados de uma entidade */
public interface IEntityMetadata {
    Class<?> getType();

    String getName();

    String getLabel();
}
