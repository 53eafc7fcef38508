/*
 * runVisualizar lists the guides for the document number and year into beanList and resolves the
 * Pessoa through getPessoa. For a legal entity whose stored capital differs from
 * capitalSocialNovo, it saves the new capital, recalculates every listed guide and copies each new
 * value into its bean, auditing each change. runImprimir prints beanList, running the preview
 * first when none is held, and audits the run. beanList and the cached pessoa are shared state: a
 * non-null beanList marks a completed preview, and setCpfCnpj clears both when the number changes.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.auditorship.support.EntityAuditValue;
import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.ReCalcularGrcsService;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

@ProcessMetadata(label = "Imprimir GRCS web", hint = "Gera um arquivo PDF com as guias re-calculadas e atualiza o capital social no cadastro",
        description = "Este processo permite que um usu\u00e1rio da internet fornece\u00e7a um CPF/CNPJ, um exerc\u00edcio e um capital social e o processo pesquisa"
                + " a guia, atualiza o capital social da empresa e gera o PDF da guia para impress\u00e3o.")
public class ImprimirGrcsWebProcess extends ProcessBasic {

    /**
     * Nome que identifica o processo
     */
    public static final String PROCESS_NAME = "ImprimirGrcsWebProcess";

    /** CPF/CNPJ do clientes **/
    private String cpfCnpj = "";

    /** Pessoa **/
    private IEntity<Pessoa> pessoa = null;

    /** Exercicio **/
    private Integer exercicio = Calendar.getInstance().get(Calendar.YEAR);

    /** Capital Social da Pessoa **/
    private double capitalSocialAtual = -1.0;

    /** Novo capital Social **/
    private double capitalSocialNovo = 10000.0;

    /** Stream para imprimir o PDF **/
    private OutputStream outputStream;

    /**
     * @return the exercicio
     */
    public Integer getExercicio() {
        return exercicio;
    }

    /**
     * @param exercicio
     *            the exercicio to set
     */
    public void setExercicio(Integer exercicio) {
        this.exercicio = exercicio;
    }

    /**
     * A held list, even an empty one, counts as previewed. The throws clause is declared, but
     * nothing here throws.
     */
    public boolean isVisualizando() throws BusinessException {
        if (beanList != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 both before any preview and after a failed one, because a failure resets beanList
     * to null.
     */
    public int getSize() {
        if (beanList == null) {
            return 0;
        }
        return beanList.size();
    }

    /**
     * Null until a preview succeeds, and set back to null by a failed preview or a change of
     * document number.
     */
    private List<DocumentoGrcsBean> beanList = null;

    public List<DocumentoGrcsBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<DocumentoGrcsBean> documentosGrcs) {
        this.beanList = documentosGrcs;
    }

    /** Recupera os dados dos objetos **/
    public boolean runVisualizar() {
        super.beforeRun();
        try {
            /** Recupera as guias emitidas para o contribuinte **/
            final ServiceData sdGuias = new ServiceData("ListarGrcsService", null);
            sdGuias.getArgumentList().setProperty("cpfCnpj", this.cpfCnpj);
            sdGuias.getArgumentList().setProperty("exercicio", this.exercicio);
            this.getProcessManager().getServiceManager().execute(sdGuias);
            // beanList is assigned before the person lookup, so the catch below has to reset it
            // when getPessoa throws; otherwise a failed preview would still count as done.
            this.beanList = (List<DocumentoGrcsBean>) sdGuias.getFirstOutput();
            /** A empresa é juridica? **/
            Pessoa oPessoa = getPessoa().getObject();
            if (oPessoa.isJuridica()) {
                this.capitalSocialAtual = oPessoa.getAsJuridica().getCapitalSocial().doubleValue();
                // Exact double comparison. A stored 10000.00 equals the default 10000.0, so
                // nothing is updated; a stored 5000.00 triggers an update and a recalculation of
                // every listed guide. After an update the cached pessoa holds the new value, so a
                // second preview for the same number skips this branch.
                if (this.capitalSocialAtual != this.capitalSocialNovo) {
                    // The audit snapshot is taken before setCapitalSocial changes the entity and
                    // is handed to auditUpdate after the save.
                    EntityAuditValue entityAuditValuePessoa = new EntityAuditValue(this.pessoa);
                    /** atualiza o capital social **/
                    oPessoa.getAsJuridica().setCapitalSocial(BigDecimal.valueOf(this.capitalSocialNovo));
                    UtilsCrud.update(this.getProcessManager().getServiceManager(), pessoa, null);
                    UtilsAuditorship.auditUpdate(this.getProcessManager().getServiceManager(), this.getUserSession(), entityAuditValuePessoa, null);
                    /** Recalcular as guias **/
                    for (DocumentoGrcsBean grcsBean : this.getBeanList()) {
                        log.debug("Recalculando as guias antes da visualiza\u00e7\u00e3o");
                        IEntity<DocumentoGrcs> grcs = UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), DocumentoGrcs.class, grcsBean.getId(), null);
                        EntityAuditValue entityAuditValueGrcs = new EntityAuditValue(grcs);
                        final ServiceData sd = new ServiceData(ReCalcularGrcsService.SERVICE_NAME, null);
                        sd.getArgumentList().setProperty(ReCalcularGrcsService.GRCS, grcs);
                        this.getProcessManager().getServiceManager().execute(sd);
                        log.debug("Atualizando o valor da guia recalculada na lista");
                        grcsBean.setValorDocumento(grcs.getProperty("valor").getValue().getAsBigDecimal());
                        UtilsAuditorship.auditUpdate(this.getProcessManager().getServiceManager(), this.getUserSession(), entityAuditValueGrcs, null);
                        this.getMessageList().add(sd.getMessageList());
                    }
                    return true;
                }
            }
            // Natural persons and an unchanged capital both end here, keeping the guides as listed
            // with no recalculation.
            return true;
        } catch (final BusinessException e) {
            this.beanList = null;
            this.getMessageList().addAll(e.getErrorList());
        }
        return false;
    }

    /**
     * 
     * @see br.com.ixrenix.framework.core.process.IProcess#getProcessName()
     */
    @Override
    public String getProcessName() {
        return PROCESS_NAME;
    }

    /** Imprimir Guias **/
    public boolean runImprimir() {
        super.beforeRun();
        try {
            /** Se ainda nao visualizou, recupera as guias **/
            if (!this.isVisualizando() && !this.runVisualizar()) {
                return false;
            }
            /** Imprime as guias da lista **/
            final ServiceData sdImprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
            // Only the bean list and the output stream are passed; no printer index or extra
            // instructions are sent.
            sdImprimir.getArgumentList().setProperty("documentoBeanList", this.getBeanList());
            sdImprimir.getArgumentList().setProperty("outputStream", outputStream);
            this.getProcessManager().getServiceManager().execute(sdImprimir);
            // Service messages are copied before the success check, so they appear whether or not
            // printing succeeded.
            this.getMessageList().addAll(sdImprimir.getMessageList());
            /** Verifica o sucesso da operacao e mostra as mensagens **/
            if (!sdImprimir.getMessageList().isTransactionSuccess()) {
                return false;
            }
            // The audit text holds both capital figures; capitalSocialAtual is still -1.0 if no
            // preview on this instance ever found a legal entity.
            UtilsAuditorship.auditProcess(this, new StringBuilder("cpfCnpj='").append(this.cpfCnpj).append("', exerc\u00edcio='").append(this.exercicio).append(
                    "', capitalSocialAtual='").append(this.capitalSocialAtual).append("', capitalSocialNovo='").append(this.capitalSocialNovo).append("'").toString(), null);
            return true;
        } catch (final BusinessException e) {
            this.getMessageList().addAll(e.getErrorList());
        }
        return false;
    }

    /**
     * @return the cpfCnpj
     */
    public String getCpfCnpj() {
        return cpfCnpj;
    }

    /**
     * @param cpf
     *            the cpfCnpj to set
     */
    public void setCpfCnpj(String cpf) {
        /** Outro CPF/CNPJ: a pessoa e as guias sao pesquisadas de novo **/
        if (cpf == null ? this.cpfCnpj != null : !cpf.equals(this.cpfCnpj)) {
            this.pessoa = null;
            this.beanList = null;
        }
        this.cpfCnpj = cpf;
    }

    /**
     * @return the capitalSocialAtual
     */
    public double getCapitalSocialAtual() {
        return capitalSocialAtual;
    }


    /**
     * @return the capitalSocialNovo
     */
    public double getCapitalSocialNovo() {
        return capitalSocialNovo;
    }

    /**
     * @param capitalSocialNovo
     *            the capitalSocialNovo to set
     */
    public void setCapitalSocialNovo(double capitalSocialNovo) {
        this.capitalSocialNovo = capitalSocialNovo;
    }

    /**
     * @return the outputStream
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * @param outputStream
     *            the outputStream to set
     */
    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /** Recupera a pessoa pelo CPF/CNPJ, uma unica vez **/
    public IEntity<Pessoa> getPessoa() throws BusinessException {
        // The person stays cached until setCpfCnpj receives a different number.
        if (this.pessoa == null) {
            /** Escapa as aspas para nao alterar o filtro **/
            String documento = this.cpfCnpj == null ? null : this.cpfCnpj.replace("'", "''");
            IEntityList<Pessoa> pessoas = UtilsCrud.list(getProcessManager().getServiceManager(), Pessoa.class, "documento='" + documento + "'", null);
            // No match throws with the number exactly as entered; when several persons match, the
            // first one returned is used.
            if (pessoas.isEmpty()) {
                throw new BusinessException(MessageList.create(ImprimirGrcsWebProcess.class, "CPF_CNPJ_INVALIDO", new Object[] { this.cpfCnpj }));
            }
            this.pessoa = pessoas.getFirst();
        }
        return this.pessoa;
    }

}
