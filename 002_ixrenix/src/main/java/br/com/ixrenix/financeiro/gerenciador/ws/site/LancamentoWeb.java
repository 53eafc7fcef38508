/*
 * Turns a Lancamento into a plain bean that the site web service sends, copying its fields and,
 * for the contract, only its codigo. The constructor also chooses saldoCorrigido. The no-argument
 * constructor and the setters let the bean be filled property by property.
 */
package br.com.ixrenix.financeiro.gerenciador.ws.site;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Um lancamento enviado ao site pelo web service (JAXB). saldoCorrigido e o valor a
 * pagar hoje: o valorPago do documento de cobranca de um lancamento pendente, quando
 * CalcularVencimentoService o calculou (em memoria); senao, o saldo.
 */
public class LancamentoWeb {
    private long id;
    private LancamentoSituacao lancamentoSituacao;
    private String contrato;
    private String descricao;
    private Calendar dataVencimento;
    private BigDecimal valor;
    private BigDecimal saldo;
    private BigDecimal saldoCorrigido;
    private String numeroDocumento;

    public LancamentoWeb() {
    }

    /**
     * The lancamento must not be null, because every field is read from it directly. A null
     * contrato or a null documento is handled and leaves the matching field null.
     */
    public LancamentoWeb(Lancamento lancamento) {
        // A null id becomes 0, because the field is a primitive long and unboxing null would throw
        // a NullPointerException. A lancamento that has not been saved therefore reaches the site
        // with id 0.
        this.id = lancamento.getId() == null ? 0 : lancamento.getId();
        this.lancamentoSituacao = lancamento.getLancamentoSituacao();
        this.contrato = lancamento.getContrato() == null ? null : lancamento.getContrato().getCodigo();
        this.descricao = lancamento.getDescricao();
        this.dataVencimento = lancamento.getDataVencimento();
        this.valor = lancamento.getValor();
        this.saldo = lancamento.getSaldo();
        // saldoCorrigido starts as the saldo and is replaced below in one case only.
        this.saldoCorrigido = lancamento.getSaldo();
        DocumentoCobranca documento = lancamento.getDocumentoCobranca();
        if (documento != null) {
            this.numeroDocumento = documento.getNumeroDocumento();
            // Example: a PENDENTE lancamento with saldo 100.00 whose documento has valorPago
            // 102.50 sends saldoCorrigido 102.50. Any other situation, or a null valorPago, keeps
            // 100.00.
            if (lancamentoSituacao == LancamentoSituacao.PENDENTE && documento.getValorPago() != null)
                this.saldoCorrigido = documento.getValorPago();
        }
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public LancamentoSituacao getLancamentoSituacao() { return lancamentoSituacao; }
    public void setLancamentoSituacao(LancamentoSituacao lancamentoSituacao) { this.lancamentoSituacao = lancamentoSituacao; }
    public String getContrato() { return contrato; }
    public void setContrato(String contrato) { this.contrato = contrato; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public Calendar getDataVencimento() { return dataVencimento; }
    public void setDataVencimento(Calendar dataVencimento) { this.dataVencimento = dataVencimento; }
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
    public BigDecimal getSaldo() { return saldo; }
    public void setSaldo(BigDecimal saldo) { this.saldo = saldo; }
    public BigDecimal getSaldoCorrigido() { return saldoCorrigido; }
    public void setSaldoCorrigido(BigDecimal saldoCorrigido) { this.saldoCorrigido = saldoCorrigido; }
    public String getNumeroDocumento() { return numeroDocumento; }
    public void setNumeroDocumento(String numeroDocumento) { this.numeroDocumento = numeroDocumento; }
}
