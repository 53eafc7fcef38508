/*
 * JPA entity for an occupation, reduced to a generated id and a code of up to 20 characters. The
 * code is also its display text, so a row without a code prints as null.
 */
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Profissão da pessoa física; o código (4 ou mais caracteres) alimenta o código de barras da GRCS.
 */
@Entity
@Table(name = "basic_profissao")
public class Profissao {

  public static final String CODIGO = "codigo";

  private Long id;
  private String codigo;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @Column(length = 20)
  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(final String codigo) {
    this.codigo = codigo;
  }

  @Override
  public String toString() {
    return codigo;
  }
}
