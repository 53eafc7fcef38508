/*
 * Company subtype of Pessoa, stored in the shared pessoa table under discriminator value J. It
 * adds the share capital, the number of employees, the activity classification, the establishment
 * type and a list of Socio rows.
 */
package br.com.ixrenix.basic.entities.pessoa;

import java.math.BigDecimal;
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

/**
 * Pessoa jurídica, identificada pelo CNPJ.
 */
@Entity
@DiscriminatorValue("J")
public class Juridica extends Pessoa {

  public static final String CAPITAL_SOCIAL = "capitalSocial";
  public static final String NUMERO_FUNCIONARIOS = "numeroFuncionarios";
  public static final String CNAE = "cnae";
  public static final String TIPO_ESTABELECIMENTO = "tipoEstabelecimento";
  public static final String SOCIOS = "socios";

  /** Valor de numeroFuncionarios quando o número não é conhecido */
  public static final int NUMERO_FUNCIONARIOS_DESCONHECIDO = -1;

  private BigDecimal capitalSocial;
  /**
   * The count starts at the unknown marker, so a new company with no count set reads -1 rather
   * than 0, which would look like a real count.
   */
  private int numeroFuncionarios = NUMERO_FUNCIONARIOS_DESCONHECIDO;
  private CNAE cnae;
  /* Ex.: "Principal" */
  private String tipoEstabelecimento;
  private List<Socio> socios = new ArrayList<Socio>();

  /**
   * The column definition fixes precision 15 and scale 2, so values carry up to 13 integer digits
   * and two decimals.
   */
  @Column(columnDefinition = "Decimal(15,2)")
  public BigDecimal getCapitalSocial() {
    return capitalSocial;
  }

  public void setCapitalSocial(final BigDecimal capitalSocial) {
    this.capitalSocial = capitalSocial;
  }

  @Column
  public int getNumeroFuncionarios() {
    return numeroFuncionarios;
  }

  public void setNumeroFuncionarios(final int numeroFuncionarios) {
    this.numeroFuncionarios = numeroFuncionarios;
  }

  @ManyToOne
  @JoinColumn(name = "cnae")
  @ForeignKey(name = "fk_pessoa_cnae")
  public CNAE getCnae() {
    return cnae;
  }

  public void setCnae(final CNAE cnae) {
    this.cnae = cnae;
  }

  @Column(length = 30)
  public String getTipoEstabelecimento() {
    return tipoEstabelecimento;
  }

  public void setTipoEstabelecimento(final String tipoEstabelecimento) {
    this.tipoEstabelecimento = tipoEstabelecimento;
  }

  /**
   * The socios list is owned by the company. It loads eagerly with it, every persistence operation
   * cascades to its rows, and the company id sits in the juridica column of the socio table.
   */
  @OneToMany(cascade = CascadeType.ALL)
  @LazyCollection(LazyCollectionOption.FALSE)
  @JoinColumn(name = "juridica")
  @ForeignKey(name = "fk_socio_juridica")
  public List<Socio> getSocios() {
    return socios;
  }

  public void setSocios(final List<Socio> socios) {
    this.socios = socios;
  }
}
