/*
 * JPA entity recording one money movement of a Lancamento, with a date and an amount.
 * InserirLancamentoService writes one at insertion, with the item total and the lancamento's own
 * date. QuitarLancamentoService writes one at settlement, with the amount including interest,
 * fine, surcharge and discount, and the date it was given.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Um movimento de um lancamento: a insercao, cada quitacao */
@Entity
@Table(name = "financeiro_lancamento_movimento")
public class LancamentoMovimento {
    private Long id;
    private Lancamento lancamento;
    private Calendar data;
    private BigDecimal valor;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /**
     * Many movements may point to the same lancamento; the lancamento itself keeps no list of
     * them.
     */
    @ManyToOne
    public Lancamento getLancamento() { return lancamento; }
    public void setLancamento(Lancamento lancamento) { this.lancamento = lancamento; }

    @Temporal(TemporalType.DATE)
    public Calendar getData() { return data; }
    public void setData(Calendar data) { this.data = data; }

    /**
     * At settlement this may differ from the lancamento's valor, because juros, multa, acrescimo
     * and desconto are applied here.
     */
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
}
