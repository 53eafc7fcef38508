/*
 * Session-scoped bean behind the run-with-entity page. Given an entity class name and id, it loads
 * the entity and offers each process whose controller declares a matching entity type, then starts
 * the chosen process through the screen bean that names it. getEntity and getOpcoes build their
 * results lazily and cache them, and doRun looks up each configured view by its EL name. The page
 * must set entityType and entityId before anything reads the entity.
 */
package br.com.ixrenix.framework.view.jsf.bean;

import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcessController;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

/**
 * Bean "runWithEntityBean" (faces-config.xml) da pagina /pages/basic/runWithEntity:
 * dada a classe e o id de uma entidade, lista os processos cujo controlador aceita
 * a entidade (ou a mensagem de recusa) e inicia o escolhido pela tela (views) que
 * o nomeia em getRunnableEntityProcessName().
 */
public class RunWithEntityBean extends BeanSessionBasic {
    private static final long serialVersionUID = 1L;

    /** Um processo oferecido para a entidade */
    public static class Opcao {
        /**
         * Process name from a new instance of the process class; doRun matches it against each
         * view's getRunnableEntityProcessName.
         */
        private final String processo;
        private final String rotulo;
        private final String recusa;

        Opcao(String processo, String rotulo, String recusa) {
            this.processo = processo;
            this.rotulo = rotulo;
            this.recusa = recusa;
        }

        public String getProcesso() { return processo; }

        public String getRotulo() { return rotulo; }

        /** A mensagem do controlador quando ele recusa a entidade; null quando aceita */
        public String getRecusa() { return recusa; }
    }

    /**
     * Fully qualified class name, loaded with Class.forName.
     */
    private String entityType;
    private long entityId;
    private List<String> views;
    /**
     * Transient cache, so after deserialization the entity is loaded again on the next getEntity.
     */
    private transient IEntity<?> entity;
    /**
     * Built once per bean instance; later calls return the same list.
     */
    private List<Opcao> opcoes;

    public String getEntityType() { return entityType; }
    public void setEntityType(String entityType) { this.entityType = entityType; }

    public long getEntityId() { return entityId; }
    public void setEntityId(long entityId) { this.entityId = entityId; }

    /** Os nomes dos beans das telas que rodam processos com uma entidade */
    public void setViews(List<String> views) { this.views = views; }

    public IEntity<?> getEntity() throws BusinessException {
        if (entity == null) {
            try {
                // Loaded with no owner, so UtilsCrud opens and commits its own session; an unknown
                // id throws EntityException.
                entity = UtilsCrud.retrieve(getApplicationBean().getProcessManager().getServiceManager(), Class.forName(entityType), entityId, null);
            } catch (ClassNotFoundException e) {
                throw new BusinessException(MessageList.createSingleInternalError(e));
            }
        }
        return entity;
    }

    public List<Opcao> getOpcoes() {
        if (opcoes == null) {
            opcoes = new ArrayList<Opcao>();
            try {
                for (IRunnableEntityProcessController controller : getApplicationBean().getProcessManager().getControllers()) {
                    for (Class<?> tipo : controller.getRunnableEntities()) {
                        // A controller is offered when any declared type is the entity's type or a
                        // supertype of it, and break stops at the first match, so each controller
                        // appears at most once.
                        if (tipo.isAssignableFrom(getEntity().getInfo().getType())) {
                            // A controller that refuses the entity still yields an option,
                            // carrying its message as the reason.
                            boolean aceita = controller.canRunWithEntity(getEntity());
                            ProcessMetadata metadata = controller.getProcessClass().getAnnotation(ProcessMetadata.class);
                            // The process name comes from a throwaway instance built with the
                            // no-argument constructor. The label is the ProcessMetadata label, or
                            // the simple class name when the annotation is absent.
                            opcoes.add(new Opcao(controller.getProcessClass().getDeclaredConstructor().newInstance().getProcessName(),
                                    metadata == null ? controller.getProcessClass().getSimpleName() : metadata.label(),
                                    aceita ? null : controller.getMessage().getMessage()));
                            break;
                        }
                    }
                }
            } catch (BusinessException e) {
                // Errors go to the faces messages, and the list keeps the options added so far;
                // because it is cached, a later call does not rebuild it.
                FacesUtils.addErrorMsgs(e.getErrorList());
            } catch (ReflectiveOperationException e) {
                FacesUtils.addErrorMsgs(MessageList.createSingleInternalError(e));
            }
        }
        return opcoes;
    }

    /** Inicia o processo pela tela que o nomeia e vai para a pagina que ela devolve */
    public String doRun(String processo) throws BusinessException {
        FacesContext context = FacesContext.getCurrentInstance();
        // Views are tried in list order and the first whose process name matches wins; views must
        // have been set, and each name must resolve to an IRunnableProcessView bean.
        for (String view : views) {
            IRunnableProcessView bean = context.getApplication().evaluateExpressionGet(context, "#{" + view + "}", IRunnableProcessView.class);
            if (processo.equals(bean.getRunnableEntityProcessName()))
                return bean.runWithEntity(getEntity());
        }
        // Returning null keeps the current page, with the error shown.
        FacesUtils.addErrorMsg("Nenhuma tela inicia o processo " + processo + ".");
        return null;
    }

    @Override
    public void doReset() {
    }

    @Override
    public void doReload() {
    }
}
