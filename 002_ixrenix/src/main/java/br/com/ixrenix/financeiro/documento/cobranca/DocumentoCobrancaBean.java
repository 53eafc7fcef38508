/*
 * Flat, serializable row describing a billing document for lists, selection and printing. The
 * positional constructor takes its arguments in the same order as the query that builds it. The
 * other constructor copies the same values from an already loaded document and keeps that
 * document. The field holding the document is transient, so a bean that was serialized comes back
 * without it. ImprimirDocumentosCobrancaService then loads the document again by id.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.framework.core.service.ServiceResultBean;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Linha de um documento de cobranca para listar, selecionar e imprimir. Vem de
 * uma consulta (select new) ou de um documento ja carregado, que e entao o original.
 */
public class DocumentoCobrancaBean extends ServiceResultBean {
    private static final long serialVersionUID = 1L;

    private long id;
    private Calendar dataDocumento;
    private Calendar dataVencimento;
    private String documento;
    private String pessoa;
    private String documentoCobrancaCategoria;
    private int layoutId;
    private BigDecimal valorDocumento;
    private String instrucoesAdicionais;
    /**
     * Not serialized. Only the entity-based constructor sets it, and printing uses it to skip
     * loading the document again.
     */
    private transient IEntity<? extends DocumentoCobranca> documentoOriginal;

    /**
     * The parameter order must match the query that builds this bean, because the values are bound
     * by position.
     */
    public DocumentoCobrancaBean(long id, Calendar dataDocumento, Calendar dataVencimento, String documento, String pessoa,
            String documentoCobrancaCategoria, int layoutId, BigDecimal valorDocumento) {
        this.id = id;
        this.dataDocumento = dataDocumento;
        this.dataVencimento = dataVencimento;
        this.documento = documento;
        this.pessoa = pessoa;
        this.documentoCobrancaCategoria = documentoCobrancaCategoria;
        this.layoutId = layoutId;
        this.valorDocumento = valorDocumento;
    }

    public DocumentoCobrancaBean(IEntity<? extends DocumentoCobranca> documentoOriginal, String instrucoesAdicionais) {
        // The document, its contract and the contract's person must not be null. The category goes
        // through String.valueOf, so a missing category becomes "null" and a present one gives its
        // nome through toString.
        this(documentoOriginal.getObject().getId(), documentoOriginal.getObject().getData(), documentoOriginal.getObject().getDataVencimento(),
                documentoOriginal.getObject().getContrato().getPessoa().getDocumento(), documentoOriginal.getObject().getContrato().getPessoa().getNome(),
                String.valueOf(documentoOriginal.getObject().getDocumentoCobrancaCategoria()), documentoOriginal.getObject().getLayoutId(),
                documentoOriginal.getObject().getValor());
        this.documentoOriginal = documentoOriginal;
        this.instrucoesAdicionais = instrucoesAdicionais;
    }

    public long getId() { return id; }

    public Calendar getDataDocumento() { return dataDocumento; }

    public Calendar getDataVencimento() { return dataVencimento; }

    /** CPF ou CNPJ da pessoa */
    public String getDocumento() { return documento; }

    public String getPessoa() { return pessoa; }

    public String getDocumentoCobrancaCategoria() { return documentoCobrancaCategoria; }

    public int getLayoutId() { return layoutId; }

    public BigDecimal getValorDocumento() { return valorDocumento; }
    public void setValorDocumento(BigDecimal valorDocumento) { this.valorDocumento = valorDocumento; }

    public String getInstrucoesAdicionais() { return instrucoesAdicionais; }

    /**
     * Tells the printing service whether it can use the document kept here or must load it by id.
     */
    public boolean isTemDocumentoOriginal() { return documentoOriginal != null; }

    public IEntity<? extends DocumentoCobranca> getDocumentoOriginal() { return documentoOriginal; }
}
