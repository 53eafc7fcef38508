package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;

import java.util.List;

import javax.faces.model.SelectItem;

/** Embrulha objetos persistentes em entidades e lista entidades para selecao */
public interface IEntityManager {
    <T> IEntityList<T> getEntityList(List<?> objects, Class<T> type);

    <X> IEntity<X> getEntity(Object object);

    /** Itens (id, toString) das entidades do tipo que satisfazem a condicao HQL sobre "entity" */
    List<SelectItem> getEntitySelectItems(Class<?> type, String hqlWhere) throws BusinessException;

    /** O tipo da propriedade no caminho dado (por exemplo "pessoa.documento") */
    Class<?> getPropertyType(Class<?> type, String path) throws EntityException;
}
