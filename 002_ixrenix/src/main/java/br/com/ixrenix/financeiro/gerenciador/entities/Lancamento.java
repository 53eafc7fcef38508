/*
 * JPA entity for one receivable or payable entry, mapped through its getters to
 * financeiro_lancamento. It links a contract, an optional charging document, an account and an
 * optional payment document, and it owns its LancamentoItem rows. InserirLancamentoService builds
 * it with valor and saldo both equal to the sum of its items and the situation PENDENTE.
 * QuitarLancamentoService later sets saldo to zero and the situation to QUITADO.
 * ListarLancamentoService reads it back, filtering on contrato, dataVencimento, lancamentoSituacao
 * and the cost items.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/** Um lancamento a receber ou a pagar de um contrato, com seus itens de custo */
@Entity
@Table(name = "financeiro_lancamento")
public class Lancamento {
    private Long id;
    private Contrato contrato;
    private DocumentoCobranca documentoCobranca;
    private Conta conta;
    private Calendar data;
    private Calendar dataVencimento;
    private String descricao;
    private BigDecimal valor;
    private BigDecimal saldo;
    private Transacao transacao;
    /**
     * Defaults to PENDENTE, so a new instance is pending even before any service sets the
     * situation.
     */
    private LancamentoSituacao lancamentoSituacao = LancamentoSituacao.PENDENTE;
    private boolean naoReceberAposVencimento;
    private DocumentoPagamento documentoPagamento;
    /**
     * The list starts empty rather than null, so that InserirLancamentoService can call
     * getLancamentoItens().add(...) on a fresh instance.
     */
    private List<LancamentoItem> lancamentoItens = new ArrayList<LancamentoItem>();

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    @ManyToOne
    public Contrato getContrato() { return contrato; }
    public void setContrato(Contrato contrato) { this.contrato = contrato; }

    @ManyToOne
    public DocumentoCobranca getDocumentoCobranca() { return documentoCobranca; }
    public void setDocumentoCobranca(DocumentoCobranca documentoCobranca) { this.documentoCobranca = documentoCobranca; }

    /** A conta prevista (quem recebe ou paga) */
    @ManyToOne
    public Conta getConta() { return conta; }
    public void setConta(Conta conta) { this.conta = conta; }

    /**
     * DATE stores only the day, so the time-of-day fields of the Calendar are not stored.
     */
    @Temporal(TemporalType.DATE)
    public Calendar getData() { return data; }
    public void setData(Calendar data) { this.data = data; }

    @Temporal(TemporalType.DATE)
    public Calendar getDataVencimento() { return dataVencimento; }
    public void setDataVencimento(Calendar dataVencimento) { this.dataVencimento = dataVencimento; }

    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }

    /**
     * The total of the entry. InserirLancamentoService sets it to the sum of its items, and
     * QuitarLancamentoService replaces it only when substituirValor is true.
     */
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }

    /** O valor ainda nao quitado */
    public BigDecimal getSaldo() { return saldo; }
    public void setSaldo(BigDecimal saldo) { this.saldo = saldo; }

    /**
     * Stored as the constant's name, so renaming a Transacao constant no longer matches rows
     * already saved.
     */
    @Enumerated(EnumType.STRING)
    public Transacao getTransacao() { return transacao; }
    public void setTransacao(Transacao transacao) { this.transacao = transacao; }

    /**
     * Stored by name as well. ListarLancamentoService compares it to the constant carried by its
     * Situacao filter.
     */
    @Enumerated(EnumType.STRING)
    public LancamentoSituacao getLancamentoSituacao() { return lancamentoSituacao; }
    public void setLancamentoSituacao(LancamentoSituacao lancamentoSituacao) { this.lancamentoSituacao = lancamentoSituacao; }

    /**
     * Primitive boolean, so a lancamento always has a value here; it is false unless the caller
     * passes TRUE.
     */
    @Column
    public boolean isNaoReceberAposVencimento() { return naoReceberAposVencimento; }
    public void setNaoReceberAposVencimento(boolean naoReceberAposVencimento) { this.naoReceberAposVencimento = naoReceberAposVencimento; }

    @ManyToOne
    public DocumentoPagamento getDocumentoPagamento() { return documentoPagamento; }
    public void setDocumentoPagamento(DocumentoPagamento documentoPagamento) { this.documentoPagamento = documentoPagamento; }

    /**
     * CascadeType.ALL saves and removes the items together with their lancamento. LazyCollection
     * FALSE loads them along with it. The foreign key is the lancamento column in the item table,
     * so LancamentoItem itself has no field pointing back.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinColumn(name = "lancamento")
    public List<LancamentoItem> getLancamentoItens() { return lancamentoItens; }
    /**
     * Replacing the list swaps the whole item collection that the cascade manages; the new list
     * becomes the owned set.
     */
    public void setLancamentoItens(List<LancamentoItem> lancamentoItens) { this.lancamentoItens = lancamentoItens; }

    @Override
    public String toString() {
        return descricao;
    }
}
