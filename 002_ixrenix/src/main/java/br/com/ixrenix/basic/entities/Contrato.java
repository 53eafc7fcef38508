/*
 * JPA entity at the root of a single-table contract hierarchy: every subclass shares the table and
 * is told apart by the "tipo" column, up to 5 characters, with "CON" for this class. The mapping
 * annotations sit on the getters, so the provider reads and writes state through the accessors.
 * Manter uses the name constants to look contracts up and to set their properties by name. For
 * example, it reuses an existing contract that has the same codigo.
 */
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.entities.pessoa.Representante;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/**
 * Contrato de uma pessoa com a entidade. Raiz da hierarquia de contratos
 * (ex.: ContratoSindicato = "SIN"), gravada em uma única tabela com
 * discriminador.
 */
@Entity
@Table(name = "basic_contrato")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", discriminatorType = DiscriminatorType.STRING, length = 5)
@DiscriminatorValue("CON")
public class Contrato {

  /**
   * Each constant must match a getter's property name, because Manter passes them to Hibernate
   * criteria and to getProperty; renaming an accessor without its constant breaks those lookups.
   */
  public static final String PESSOA = "pessoa";
  public static final String REPRESENTANTE = "representante";
  public static final String CATEGORIA = "categoria";
  public static final String OBSERVACOES = "observacoes";
  public static final String CODIGO = "codigo";
  public static final String INATIVO = "inativo";
  public static final String DATA_INICIO = "dataInicio";

  /**
   * Protected so subclasses in the hierarchy can read the state directly.
   */
  protected Long id;
  protected Pessoa pessoa;
  protected Representante representante;
  /* As subclasses leem a categoria com o seu tipo próprio */
  protected ContratoCategoria categoria;
  protected Observacoes observacoes;
  protected String codigo;
  protected boolean inativo;
  protected Calendar dataInicio;

  /**
   * IDENTITY generation leaves id null until the insert; callers such as the tests read getId only
   * after saving.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Each many-to-one reference is stored in a column named after the property, with a named
   * foreign key constraint from the Hibernate annotation.
   */
  @ManyToOne
  @JoinColumn(name = "pessoa")
  @ForeignKey(name = "fk_contrato_pessoa")
  public Pessoa getPessoa() {
    return pessoa;
  }

  public void setPessoa(final Pessoa pessoa) {
    this.pessoa = pessoa;
  }

  @ManyToOne
  @JoinColumn(name = "representante")
  @ForeignKey(name = "fk_contrato_representante")
  public Representante getRepresentante() {
    return representante;
  }

  public void setRepresentante(final Representante representante) {
    this.representante = representante;
  }

  @ManyToOne
  @JoinColumn(name = "categoria")
  @ForeignKey(name = "fk_contrato_categoria")
  public ContratoCategoria getCategoria() {
    return categoria;
  }

  public void setCategoria(final ContratoCategoria categoria) {
    this.categoria = categoria;
  }

  @ManyToOne
  @JoinColumn(name = "observacoes")
  @ForeignKey(name = "fk_contrato_observacoes")
  public Observacoes getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(final Observacoes observacoes) {
    this.observacoes = observacoes;
  }

  /**
   * Limited to 20 characters; Manter treats a blank codigo as "no lookup" and always creates a new
   * contract.
   */
  @Column(length = 20)
  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(final String codigo) {
    this.codigo = codigo;
  }

  @Column
  public boolean isInativo() {
    return inativo;
  }

  public void setInativo(final boolean inativo) {
    this.inativo = inativo;
  }

  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataInicio() {
    return dataInicio;
  }

  public void setDataInicio(final Calendar dataInicio) {
    this.dataInicio = dataInicio;
  }

  /** Usado nas mensagens: código do contrato e nome da pessoa */
  @Override
  public String toString() {
    // Nulls become empty text, so codigo "N-1" with no pessoa gives "N-1 - ".
    return (codigo == null ? "" : codigo) + " - " + (pessoa == null ? "" : pessoa.toString());
  }
}
