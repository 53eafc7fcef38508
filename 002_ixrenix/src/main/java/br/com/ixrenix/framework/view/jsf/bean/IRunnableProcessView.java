package br.com.ixrenix.framework.view.jsf.bean;

import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityCollection;

/** Tela de um processo que pode ser iniciado com uma entidade; os Strings sao resultados de navegacao */
public interface IRunnableProcessView {
    String getViewName();

    String actionStart();

    String getRunnableEntityProcessName();

    String runWithEntity(IEntity<?> entity);

    String runWithEntities(IEntityCollection<?> entities);
}
