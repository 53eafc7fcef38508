/*
 * Abstract base for the managers of each kind of billing document. ProvedorDocumentoCobranca gives
 * itself to each manager when it registers it, and the helpers reach the service manager through
 * that provider. Subclasses must implement creating, printing, listing layouts and computing the
 * amount due. Settlement, bank return files and remittance files are optional: by default they
 * throw an OPERACAO_NAO_SUPORTADA error that names the manager. Protected helpers create and save
 * a document, decide whether late charges apply, and record an entry through
 * InserirLancamentoService.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.documento.cobranca.suporte.DocumentoRetornoResultado;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.log4j.Logger;

/**
 * Base dos gerenciadores de um tipo de documento de cobranca (guia, boleto). O
 * provedor escolhe o gerenciador pelo nomeGerenciadorDocumento do convenio; os
 * servicos de documento de cobranca delegam a ele.
 */
public abstract class GerenciadorDocumentoCobrancaBasic {
    /**
     * Created with getClass(), so log lines carry the name of the concrete manager.
     */
    protected Logger log = Logger.getLogger(getClass());

    /**
     * Null until the provider registers the manager. The protected helpers below fail if they are
     * called before that.
     */
    private ProvedorDocumentoCobranca provedorDocumentoCobranca;

    public ProvedorDocumentoCobranca getProvedorDocumentoCobranca() {
        return provedorDocumentoCobranca;
    }

    public void setProvedorDocumentoCobranca(ProvedorDocumentoCobranca provedorDocumentoCobranca) {
        this.provedorDocumentoCobranca = provedorDocumentoCobranca;
    }

    /** O nome do gerenciador, igual ao nomeGerenciadorDocumento dos convenios que ele atende */
    public abstract String getNome();

    /**
     * Entry point for CriarDocumentoCobrancaService. The protected overload below does the shared
     * work once it is given a concrete document class.
     */
    public abstract IEntity<? extends DocumentoCobranca> criarDocumento(IEntity<Contrato> contrato,
            IEntity<? extends DocumentoCobrancaCategoria> documentoCobrancaCategoria, Calendar dataDocumento, Calendar dataVencimento,
            BigDecimal valorDocumento, Transacao transacao, ServiceData serviceDataOwner) throws BusinessException;

    /** Imprime os documentos marcados em PDF no fluxo (se houver) e na impressora (se houver) */
    public abstract void imprimirDocumentos(List<DocumentoCobrancaBean> documentosBean, OutputStream outputStream, int printerIndex,
            ServiceData serviceDataOwner) throws DocumentoCobrancaException;

    public abstract List<SelectItem> getLayouts();

    /** O valor a cobrar na data de pagamento; os acrescimos ficam no documento, sem grava-lo */
    public abstract BigDecimal calcularVencimento(IEntity<? extends DocumentoCobranca> documento, Calendar dataPagamento,
            ServiceData serviceDataOwner) throws DocumentoCobrancaException;

    /**
     * Managers that do not override this reject settlement with the not-supported error.
     */
    public void quitarDocumento(DocumentoCobranca documento, Conta conta, Calendar data, ServiceData serviceDataOwner) throws DocumentoCobrancaException {
        throw naoSuportado("quitarDocumento");
    }

    public List<DocumentoRetornoResultado> receberRetorno(IEntity<? extends ConvenioCobranca> cedente, InputStream dados,
            ServiceData serviceData) throws DocumentoCobrancaException {
        throw naoSuportado("receberRetorno");
    }

    public File gerarRemessa(IEntity<? extends ConvenioCobranca> convenio, Calendar inicioPeriodo, Calendar finalPeriodo,
            Integer quantidadeDiasProtesto, ServiceData serviceDataOwner) throws DocumentoCobrancaException {
        throw naoSuportado("gerarRemessa");
    }

    /**
     * Puts the manager's name and the operation into the message. For example, a manager named "X"
     * called through gerarRemessa gives the arguments "X" and "gerarRemessa".
     */
    private DocumentoCobrancaException naoSuportado(String operacao) {
        return new DocumentoCobrancaException(MessageList.create(GerenciadorDocumentoCobrancaBasic.class, "OPERACAO_NAO_SUPORTADA", getNome(), operacao));
    }

    /**
     * Cria e grava na sessao do dono um documento da classe dada, do contrato e da
     * categoria (o convenio vem da categoria).
     */
    @SuppressWarnings("unchecked")
    protected IEntity<? extends DocumentoCobranca> criarDocumento(Class<? extends DocumentoCobranca> classe, IEntity<Contrato> contrato,
            IEntity<? extends DocumentoCobrancaCategoria> documentoCobrancaCategoria, Calendar dataDocumento, Calendar dataVencimento,
            BigDecimal valorDocumento, Transacao transacao, ServiceData serviceDataOwner) throws BusinessException {
        log.debug("Criando um documento " + classe.getSimpleName() + " para o contrato " + contrato);
        // The instance is created from the concrete class given, and the cast is unchecked because
        // UtilsCrud.create returns an entity of that class.
        IEntity<DocumentoCobranca> documento = (IEntity<DocumentoCobranca>) UtilsCrud.create(getProvedorDocumentoCobranca().getServiceManager(), classe, serviceDataOwner);
        DocumentoCobranca oDocumento = documento.getObject();
        oDocumento.setContrato(contrato.getObject());
        oDocumento.setDocumentoCobrancaCategoria(documentoCobrancaCategoria.getObject());
        // The agreement is copied from the category at creation time, so a later change to the
        // category does not move existing documents to another manager.
        oDocumento.setConvenioCobranca(documentoCobrancaCategoria.getObject().getConvenioCobranca());
        oDocumento.setData(dataDocumento);
        oDocumento.setDataVencimento(dataVencimento);
        oDocumento.setValor(valorDocumento);
        // Saves the document only after every field is set, inside the caller's service data.
        UtilsCrud.update(getProvedorDocumentoCobranca().getServiceManager(), documento, serviceDataOwner);
        return documento;
    }

    /** Ha acrescimos quando o documento nao foi pago e a data de pagamento passa do vencimento */
    protected boolean verificarNecessidadeCalcularJurosMulta(DocumentoCobranca documento, Calendar dataPagamento, ServiceData serviceDataOwner)
            throws BusinessException {
        // True only when valorPago is null and diffDay between the payment date and the due date
        // is positive. A document with any recorded payment never gets late charges.
        return documento.getValorPago() == null && CalendarUtils.diffDay(dataPagamento, documento.getDataVencimento()) > 0;
    }

    /** Insere um lancamento do contrato do documento com os itens dados */
    protected void inserirLancamentoItems(DocumentoCobranca documento, Conta conta, Calendar data, Transacao transacao,
            List<LancamentoItem> itens, String descricao, ServiceData serviceDataOwner) throws BusinessException {
        // The nested service data is chained to the caller's, so the entry is recorded within the
        // same operation.
        ServiceData sd = new ServiceData("InserirLancamentoService", serviceDataOwner);
        sd.getArgumentList().setProperty("contaPrevista", conta);
        sd.getArgumentList().setProperty("contrato", documento.getContrato());
        sd.getArgumentList().setProperty("data", data);
        // The due date is set to the booking date, so the entry falls due on the day it is
        // recorded.
        sd.getArgumentList().setProperty("dataVencimento", data);
        sd.getArgumentList().setProperty("descricao", descricao);
        sd.getArgumentList().setProperty("documentoCobranca", documento);
        sd.getArgumentList().setProperty("lancamentoItemList", itens);
        sd.getArgumentList().setProperty("transacao", transacao);
        sd.getArgumentList().setProperty("naoReceberAposVencimento", Boolean.FALSE);
        // A failure in InserirLancamentoService comes out of execute as an exception instead of a
        // return value.
        getProvedorDocumentoCobranca().getServiceManager().execute(sd);
    }
}
