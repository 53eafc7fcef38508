/*
 * Holds the outcome for one document read from a bank return file: the document matched (id,
 * number, person), its dates and amounts, the DocumentoRetornoStatus reached and a free-text
 * message. It is a plain mutable bean with no validation, so every reference field may be null.
 */
package br.com.ixrenix.financeiro.documento.cobranca.suporte;

import java.math.BigDecimal;
import java.util.Calendar;

/** O resultado de um documento do arquivo de retorno; id -1 quando o documento nao foi encontrado */
public class DocumentoRetornoResultado {
    /**
     * A primitive long, so an instance whose id is never set reads 0, which is distinct from the
     * -1 that marks an unmatched document.
     */
    private long id;
    private String numeroDocumento;
    private String pessoa;
    private Calendar dataDocumento;
    private Calendar dataVencimento;
    private Calendar dataOcorrencia;
    private BigDecimal valorDocumento;
    /**
     * Kept apart from valorDocumento, so one result can report both the billed amount and the
     * amount paid.
     */
    private BigDecimal valorPago;
    private DocumentoRetornoStatus status;
    /**
     * Free text beside the status; nothing here ties its content to a particular status value.
     */
    private String mensagem;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getNumeroDocumento() { return numeroDocumento; }
    public void setNumeroDocumento(String numeroDocumento) { this.numeroDocumento = numeroDocumento; }

    public String getPessoa() { return pessoa; }
    public void setPessoa(String pessoa) { this.pessoa = pessoa; }

    public Calendar getDataDocumento() { return dataDocumento; }
    public void setDataDocumento(Calendar dataDocumento) { this.dataDocumento = dataDocumento; }

    public Calendar getDataVencimento() { return dataVencimento; }
    public void setDataVencimento(Calendar dataVencimento) { this.dataVencimento = dataVencimento; }

    public Calendar getDataOcorrencia() { return dataOcorrencia; }
    public void setDataOcorrencia(Calendar dataOcorrencia) { this.dataOcorrencia = dataOcorrencia; }

    public BigDecimal getValorDocumento() { return valorDocumento; }
    public void setValorDocumento(BigDecimal valorDocumento) { this.valorDocumento = valorDocumento; }

    public BigDecimal getValorPago() { return valorPago; }
    public void setValorPago(BigDecimal valorPago) { this.valorPago = valorPago; }

    public DocumentoRetornoStatus getStatus() { return status; }
    public void setStatus(DocumentoRetornoStatus status) { this.status = status; }

    public String getMensagem() { return mensagem; }
    public void setMensagem(String mensagem) { this.mensagem = mensagem; }
}
