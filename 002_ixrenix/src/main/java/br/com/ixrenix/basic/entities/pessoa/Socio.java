/*
 * JPA entity linking a company to one of its partners through a many-to-one Fisica and a
 * many-to-one Cargo. The company side is the juridica column that Juridica.socios writes.
 */
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/**
 * Sócio de uma pessoa jurídica: a pessoa física e o cargo que ocupa.
 */
@Entity
@Table(name = "basic_socio")
public class Socio {

  public static final String FISICA = "fisica";
  public static final String CARGO = "cargo";

  private Long id;
  private Fisica fisica;
  private Cargo cargo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * The field is typed as Fisica, so only an individual can be a partner; a Juridica cannot be
   * assigned here.
   */
  @ManyToOne
  @JoinColumn(name = "fisica")
  @ForeignKey(name = "fk_socio_fisica")
  public Fisica getFisica() {
    return fisica;
  }

  public void setFisica(final Fisica fisica) {
    this.fisica = fisica;
  }

  @ManyToOne
  @JoinColumn(name = "cargo")
  @ForeignKey(name = "fk_socio_cargo")
  public Cargo getCargo() {
    return cargo;
  }

  public void setCargo(final Cargo cargo) {
    this.cargo = cargo;
  }

  @Override
  public String toString() {
    // Shows the partner's name through Pessoa.toString, and falls back to the id when no Fisica is
    // set.
    return fisica == null ? String.valueOf(id) : fisica.toString();
  }
}
