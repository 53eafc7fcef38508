/*
 * An ArrayList of entities that can mirror an owner's collection. The constructor wraps each
 * element of the backing collection, and runAdd appends a new element to both this list and the
 * backing collection. getRunEntity lazily creates a blank instance of the element type through its
 * no-argument constructor, so a form can fill it in before runAdd commits it. After runAdd the
 * field is cleared, and the next call creates a fresh instance.
 */
package br.com.ixrenix.framework.crud.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lista de entidades. Quando vem de uma propriedade colecao, runAdd tambem
 * acrescenta o elemento a colecao do dono.
 */
public class EntityList<T> extends ArrayList<IEntity<T>> implements IEntityList<T> {
    private static final long serialVersionUID = 1L;

    private final Class<T> type;
    private final Collection<T> backing;
    private IEntity<T> runEntity;

    public EntityList(Class<T> type, Collection<T> backing) {
        this.type = type;
        this.backing = backing;
        if (backing != null)
            for (T object : backing)
                add(new Entity<T>(object));
    }

    /** A primeira entidade, ou null se a lista estiver vazia */
    public IEntity<T> getFirst() {
        return isEmpty() ? null : get(0);
    }

    public int getSize() {
        return size();
    }

    public IEntity<T> getRunEntity() {
        if (runEntity == null) {
            try {
                runEntity = new Entity<T>(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A type without an accessible no-argument constructor fails here with an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        return runEntity;
    }

    public void runAdd() {
        IEntity<T> entity = getRunEntity();
        add(entity);
        if (backing != null)
            backing.add(entity.getObject());
        runEntity = null;
    }

    public List<T> getObjectList() {
        List<T> result = new ArrayList<T>(size());
        for (IEntity<T> entity : this)
            result.add(entity.getObject());
        return result;
    }
}
