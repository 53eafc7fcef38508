/*
 * JPA entity for one line of a Lancamento: a value charged to a cost centre, a cost item and,
 * optionally, an accounting classification, with entry and competence dates. It has no field for
 * its parent. The foreign key lives in the lancamento column that Lancamento's join mapping
 * writes, and it is saved only by the cascade from Lancamento.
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

/** Um item de um lancamento: valor por centro e item de custo */
@Entity
@Table(name = "financeiro_lancamento_item")
public class LancamentoItem {
    private Long id;
    private Calendar dataLancamento;
    private Calendar dataCompetencia;
    private CentroCusto centroCusto;
    private ItemCusto itemCusto;
    private ClassificacaoContabil classificacaoContabil;
    private BigDecimal valor;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /**
     * Stored as a date only; any time of day is not kept.
     */
    @Temporal(TemporalType.DATE)
    public Calendar getDataLancamento() { return dataLancamento; }
    public void setDataLancamento(Calendar dataLancamento) { this.dataLancamento = dataLancamento; }

    /**
     * The competence period of the value, separate from its entry date; it is also stored as a
     * date only.
     */
    @Temporal(TemporalType.DATE)
    public Calendar getDataCompetencia() { return dataCompetencia; }
    public void setDataCompetencia(Calendar dataCompetencia) { this.dataCompetencia = dataCompetencia; }

    @ManyToOne
    public CentroCusto getCentroCusto() { return centroCusto; }
    public void setCentroCusto(CentroCusto centroCusto) { this.centroCusto = centroCusto; }

    /**
     * ListarLancamentoService filters on this association's id, through its itemCustoIds argument.
     */
    @ManyToOne
    public ItemCusto getItemCusto() { return itemCusto; }
    public void setItemCusto(ItemCusto itemCusto) { this.itemCusto = itemCusto; }

    @ManyToOne
    public ClassificacaoContabil getClassificacaoContabil() { return classificacaoContabil; }
    public void setClassificacaoContabil(ClassificacaoContabil classificacaoContabil) { this.classificacaoContabil = classificacaoContabil; }

    /**
     * InserirLancamentoService adds this into the lancamento total, so each item handed to it
     * needs a non-null valor.
     */
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
}
