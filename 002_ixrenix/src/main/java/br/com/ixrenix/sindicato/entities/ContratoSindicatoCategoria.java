/*
 * Persists a contract category subtype, discriminator SINC, holding three parallel groups of
 * settings, one each for GRCS, reversao and mensalidade. Each group has a generation flag plus a
 * CentroCusto and an ItemCusto reference, each reference being a many-to-one with its own named
 * join column and foreign key. The category also owns a list of ContratoServico, cascaded for all
 * operations and loaded together with the category. As in the contract entity, the mapping is
 * placed on the getters.
 */
package br.com.ixrenix.sindicato.entities;

import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@DiscriminatorValue("SINC")
public class ContratoSindicatoCategoria extends ContratoCategoria {

  /**
   * String names of the properties, grouped like the fields; every constant value equals the name
   * derived from its getter.
   */
  public static final String GERAR_GRCS = "gerarGrcs";
  public static final String CENTRO_CUSTO_GRCS = "centroCustoGrcs";
  public static final String ITEM_CUSTO_GRCS = "itemCustoGrcs";

  public static final String GERAR_REVERSAO = "gerarReversao";
  public static final String CENTRO_CUSTO_REVERSAO = "centroCustoReversao";
  public static final String ITEM_CUSTO_REVERSAO = "itemCustoReversao";

  public static final String GERAR_MENSALIDADE = "gerarMensalidade";
  public static final String CENTRO_CUSTO_MENSALIDADE = "centroCustoMensalidade";
  public static final String ITEM_CUSTO_MENSALIDADE = "itemCustoMensalidade";

  public static final String SERVICOS = "servicos";

  /**
   * Each group pairs one flag with a cost centre and a cost item; the setters accept any
   * combination of flag and references, including null references.
   */
  private boolean gerarGrcs;
  private CentroCusto centroCustoGrcs;
  private ItemCusto itemCustoGrcs;

  private boolean gerarReversao;
  private CentroCusto centroCustoReversao;
  private ItemCusto itemCustoReversao;

  private boolean gerarMensalidade;
  private CentroCusto centroCustoMensalidade;
  private ItemCusto itemCustoMensalidade;

  /**
   * Starts as an empty ArrayList so a new category can take services before it is persisted.
   */
  private List<ContratoServico> servicos = new ArrayList<ContratoServico>();

  /**
   * Backed by a primitive boolean, so a category whose flag was never set stores false.
   */
  @Column
  public boolean isGerarGrcs() {
    return gerarGrcs;
  }

  public void setGerarGrcs(final boolean gerarGrcs) {
    this.gerarGrcs = gerarGrcs;
  }

  @Column
  public boolean isGerarMensalidade() {
    return gerarMensalidade;
  }

  public void setGerarMensalidade(final boolean gerarMensalidade) {
    this.gerarMensalidade = gerarMensalidade;
  }

  @Column
  public boolean isGerarReversao() {
    return gerarReversao;
  }

  public void setGerarReversao(final boolean gerarReversao) {
    this.gerarReversao = gerarReversao;
  }

  /**
   * The join column and the foreign-key constraint both reuse the property name; the other five
   * references follow the same pattern.
   */
  @ManyToOne
  @JoinColumn(name = "centroCustoGrcs")
  @ForeignKey(name = "centroCustoGrcs")
  public CentroCusto getCentroCustoGrcs() {
    return centroCustoGrcs;
  }

  public void setCentroCustoGrcs(final CentroCusto centroCustoGrcs) {
    this.centroCustoGrcs = centroCustoGrcs;
  }

  @ManyToOne
  @JoinColumn(name = "itemCustoGrcs")
  @ForeignKey(name = "itemCustoGrcs")
  public ItemCusto getItemCustoGrcs() {
    return itemCustoGrcs;
  }

  public void setItemCustoGrcs(final ItemCusto itemCustoGrcs) {
    this.itemCustoGrcs = itemCustoGrcs;
  }

  @ManyToOne
  @JoinColumn(name = "centroCustoMensalidade")
  @ForeignKey(name = "centroCustoMensalidade")
  public CentroCusto getCentroCustoMensalidade() {
    return centroCustoMensalidade;
  }

  public void setCentroCustoMensalidade(final CentroCusto centroCustoMensalidade) {
    this.centroCustoMensalidade = centroCustoMensalidade;
  }

  @ManyToOne
  @JoinColumn(name = "itemCustoMensalidade")
  @ForeignKey(name = "itemCustoMensalidade")
  public ItemCusto getItemCustoMensalidade() {
    return itemCustoMensalidade;
  }

  public void setItemCustoMensalidade(final ItemCusto itemCustoMensalidade) {
    this.itemCustoMensalidade = itemCustoMensalidade;
  }

  @ManyToOne
  @JoinColumn(name = "centroCustoReversao")
  @ForeignKey(name = "centroCustoReversao")
  public CentroCusto getCentroCustoReversao() {
    return centroCustoReversao;
  }

  public void setCentroCustoReversao(final CentroCusto centroCustoReversao) {
    this.centroCustoReversao = centroCustoReversao;
  }

  @ManyToOne
  @JoinColumn(name = "itemCustoReversao")
  @ForeignKey(name = "itemCustoReversao")
  public ItemCusto getItemCustoReversao() {
    return itemCustoReversao;
  }

  public void setItemCustoReversao(final ItemCusto itemCustoReversao) {
    this.itemCustoReversao = itemCustoReversao;
  }

  /**
   * CascadeType.ALL makes persist, merge and remove on the category reach its services, and
   * LazyCollectionOption.FALSE loads them along with the category. With no mappedBy, the join
   * column categoriaContrato lives in the ContratoServico table.
   */
  @OneToMany(cascade = CascadeType.ALL)
  @LazyCollection(LazyCollectionOption.FALSE)
  @ForeignKey(name = "categoriaContrato")
  @JoinColumn(name = "categoriaContrato")
  public List<ContratoServico> getServicos() {
    return servicos;
  }

  /**
   * Hibernate calls this on load with its own collection, replacing the initial ArrayList; the
   * setter also accepts null.
   */
  public void setServicos(final List<ContratoServico> servicos) {
    this.servicos = servicos;
  }

  /**
   * Uses the inherited nome as the display text, so it returns null when no nome is set.
   */
  @Override
  public String toString() {
    return nome;
  }
}
