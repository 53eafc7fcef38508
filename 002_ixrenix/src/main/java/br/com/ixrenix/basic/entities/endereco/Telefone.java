/*
 * JPA entity for a phone number: a many-to-one TipoTelefone, plus the area code and the number as
 * strings, with toString formatting them for display.
 */
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/**
 * Telefone de uma pessoa: tipo, DDD e número.
 */
@Entity
@Table(name = "basic_telefone")
public class Telefone {

  public static final String TIPO_TELEFONE = "tipoTelefone";
  public static final String DDD = "ddd";
  public static final String NUMERO = "numero";

  private Long id;
  private TipoTelefone tipoTelefone;
  private String ddd;
  private String numero;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @ManyToOne
  @JoinColumn(name = "tipoTelefone")
  @ForeignKey(name = "fk_telefone_tipoTelefone")
  public TipoTelefone getTipoTelefone() {
    return tipoTelefone;
  }

  public void setTipoTelefone(final TipoTelefone tipoTelefone) {
    this.tipoTelefone = tipoTelefone;
  }

  /**
   * The area code is kept as a String of up to 4 characters, so leading zeros survive and nothing
   * is parsed as a number.
   */
  @Column(length = 4)
  public String getDdd() {
    return ddd;
  }

  public void setDdd(final String ddd) {
    this.ddd = ddd;
  }

  @Column(length = 20)
  public String getNumero() {
    return numero;
  }

  public void setNumero(final String numero) {
    this.numero = numero;
  }

  @Override
  public String toString() {
    // With ddd 41 and numero 3333-0000 this gives (41) 3333-0000. A null ddd gives the number
    // alone, and String.valueOf turns a null number into the text null instead of returning a null
    // reference.
    return ddd == null ? String.valueOf(numero) : "(" + ddd + ") " + numero;
  }
}
