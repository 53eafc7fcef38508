package br.com.ixrenix.framework.crud.entity;

import java.util.List;

/** Lista de entidades */
public interface IEntityList<T> extends IEntityCollection<T>, List<IEntity<T>> {
    /** Declarado aqui para que uma IEntityList sem tipo devolva IEntity */
    IEntity<T> get(int index);
}
