package br.com.ixrenix.framework.crud.entity;

import java.util.List;

/** Colecao de entidades; getRunEntity/runAdd preparam e acrescentam um elemento novo */
public interface IEntityCollection<T> extends Iterable<IEntity<T>> {
    IEntity<T> getFirst();

    int getSize();

    IEntity<T> getRunEntity();

    void runAdd();

    List<T> getObjectList();
}
