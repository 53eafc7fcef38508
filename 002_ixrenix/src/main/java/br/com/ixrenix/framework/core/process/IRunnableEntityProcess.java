package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.crud.entity.IEntity;

/** Processo que pode ser preparado a partir de uma entidade */
public interface IRunnableEntityProcess {
    boolean runWithEntity(IEntity<?> entity);
}
