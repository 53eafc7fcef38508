/*
 * Prints one GRCS guide for a document number and year after running CalcularVencimentoService on
 * it with a chosen payment date. Callers set the number, year, payment date, optional impressas
 * filter, output stream and printer index, then call retrieveGrcs. That method lists the matching
 * guides, accepts exactly one, loads it into the grcs field and runs the calculation. runImprimir
 * sends that stored entity to the print service with a validity notice built from the payment
 * date, then audits the run. A BusinessException from any service goes into the message list and
 * does not propagate.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

public class ImprimirGrcsVencidaProcess extends ProcessBasic {

    /**
     * Nome que identifica o processo
     */
    public static final String PROCESS_NAME = "ImprimirGrcsVencidaProcess";

    /** CPF/CNPJ do clientes **/
    private String cpfCnpj = "";

    /** Exercicio **/
    private int exercicio = Integer.parseInt(new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime()));

    /** Data de pagamento **/
    private Calendar dataPagamento = CalendarUtils.getCalendar();

    /** impressas true=Somente impressas false=Não impressas null=ambas **/
    private Boolean impressas = null;

    /** Vencidas **/
    private IEntity grcs;

    /** Stream para imprimir o PDF **/
    private OutputStream outputStream;

    /** Impressora */
    private int printerIndex = PrintUtils.PRINTER_INDEX_NO_PRINT;

    public int getPrinterIndex() {
        return printerIndex;
    }

    public void setPrinterIndex(int printerIndex) {
        this.printerIndex = printerIndex;
    }

    /**
     * Asks PrintUtils for the printer choices on every call; nothing is cached here.
     */
    public List<SelectItem> getPrinterIndexList() {
        return PrintUtils.retrievePrinters();
    }

    /**
     * 
     * @see br.com.ixrenix.framework.core.process.IProcess#getProcessName()
     */
    @Override
    public String getProcessName() {
        return PROCESS_NAME;
    }

    /** Recupera a guia do contribuinte e calcula o vencimento para a data de pagamento **/
    public IEntity retrieveGrcs() {
        // The early returns below leave grcs untouched, so after an empty or ambiguous search it
        // still holds the entity from any earlier successful call.
        super.beforeRun();
        try {
            /** Recupera as guias emitidas para o contribuinte **/
            final ServiceData sdGuias = new ServiceData("ListarGrcsService", null);
            sdGuias.getArgumentList().setProperty("cpfCnpj", this.cpfCnpj);
            sdGuias.getArgumentList().setProperty("exercicio", this.exercicio);
            sdGuias.getArgumentList().setProperty("imprimir", this.impressas);
            this.getProcessManager().getServiceManager().execute(sdGuias);
            final List<DocumentoGrcsBean> grcsBeans = (List<DocumentoGrcsBean>) sdGuias.getFirstOutput();
            // Exactly one guide must match. Zero matches, or two or more, each add an info message
            // and return null without loading or calculating anything.
            if (grcsBeans.isEmpty()) {
                this.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, ImprimirGrcsVencidaProcess.class, "NENHUMA_GUIA_SELECIONADA", new Object[0]));
                return null;
            }
            if (grcsBeans.size() > 1) {
                this.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, ImprimirGrcsVencidaProcess.class, "MUITAS_GUIAS_SELECIONADAS", new Object[0]));
                return null;
            }
            // The count placed in this message is always 1, since the size checks above exclude
            // every other case.
            this.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, ImprimirGrcsVencidaProcess.class, "GUIAS_SELECIONADAS", new Object[] { grcsBeans.size() }));
            // Loads the full DocumentoGrcs entity by the id of the listed bean, and that entity is
            // what the calculation receives.
            this.grcs = UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), DocumentoGrcs.class, grcsBeans.get(0).getId(), null);
            /** calculando **/
            final ServiceData calcularVencimento = new ServiceData("CalcularVencimentoService", null);
            calcularVencimento.getArgumentList().setProperty("documento", grcs);
            calcularVencimento.getArgumentList().setProperty("dataPagamento", dataPagamento);
            // The calculation output is not read back; the method returns the same entity it
            // passed as documento. If this call throws, grcs already holds the loaded entity even
            // though null is returned.
            this.getProcessManager().getServiceManager().execute(calcularVencimento);
            return this.grcs;
        } catch (final BusinessException e) {
            this.getMessageList().addAll(e.getErrorList());
        }
        return null;
    }

    /** Imprimir Guias **/
    public boolean runImprimir() {
        super.beforeRun();
        try {
            // The notice uses the current dataPagamento. If setDataPagamento is called after
            // retrieveGrcs, the printed date differs from the date the calculation used.
            String instrucoesAdicionais = "ESTE DOCUMENTO \u00c9 V\u00c1LIDO AT\u00c9 " + CalendarUtils.formatDate(this.dataPagamento);
            final ServiceData sdImprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
            sdImprimir.getArgumentList().setProperty("documento", this.grcs);
            sdImprimir.getArgumentList().setProperty("outputStream", outputStream);
            sdImprimir.getArgumentList().setProperty("printerIndex", this.printerIndex);
            sdImprimir.getArgumentList().setProperty("instrucoesAdicionais", instrucoesAdicionais);
            this.getProcessManager().getServiceManager().execute(sdImprimir);
            /** Verifica o sucesso da operacao e mostra as mensagens **/
            if (sdImprimir.getMessageList().isTransactionSuccess()) {
                // Example: a contract entity labelled L1 with value C and a valor property
                // labelled L2 with value V give the text L1=C : L2=V.
                String msg = this.grcs.getProperty("contrato").getValue().getAsEntity().getInfo().getLabel() + "=" + this.grcs.getProperty("contrato").getValue().getAsString();
                msg += " : " + this.grcs.getProperty("valor").getInfo().getLabel() + "=" + this.grcs.getProperty("valor").getValue().getAsString();
                this.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, ImprimirGrcsVencidaProcess.class, "GUIA_SUCESSO", new Object[] { msg }));
            } else {
                this.getMessageList().addAll(sdImprimir.getMessageList());
                return false;
            }

            // Auditing happens only after a successful print. It records the number, the year, the
            // payment date and the entity's valorPago.
            UtilsAuditorship.auditProcess(this, new StringBuilder("cpfCnpj='").append(this.cpfCnpj).append("'; exercicio='").append(this.exercicio).append("', dataPagamento='").append(CalendarUtils.formatDate(this.dataPagamento)).append("', valorPago='").append(this.grcs.getProperty("valorPago").getValue().getAsString()).append("'").toString(),
                    null);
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
     * @param cpfCnpj
     *            the cpfCnpj to set
     */
    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    /**
     * @return the impressas
     */
    public boolean isImpressas() {
        // Returns false both when the filter was never set (null) and when it was set to false.
        return impressas != null && impressas;
    }

    /**
     * @param impressas
     *            the impressas to set
     */
    public void setImpressas(boolean impressas) {
        this.impressas = impressas;
    }

    /**
     * @return the dataPagamento
     */
    public Calendar getDataPagamento() {
        return dataPagamento;
    }

    /**
     * @param dataPagamento
     *            the dataPagamento to set
     */
    public void setDataPagamento(Calendar dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    /**
     * @return the exercicio
     */
    public int getExercicio() {
        return exercicio;
    }

    /**
     * @param exercicio
     *            the exercicio to set
     */
    public void setExercicio(int exercicio) {
        this.exercicio = exercicio;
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
}
