/*
 * JPA entity for a street type, holding its full name and an abbreviation of at most three
 * characters; toString shows only the full name.
 */
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de logradouro (ex.: Rua), com a abreviação de até 3 caracteres usada na remessa da GRCS.
 */
@Entity
@Table(name = "basic_tipo_logradouro")
public class TipoLogradouro {

  /**
   * Property name constants for the two mapped text columns.
   */
  public static final String NOME = "nome";
  public static final String ABREVIACAO = "abreviacao";

  private Long id;
  private String nome;
  private String abreviacao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @Column(length = 255)
  public String getNome() {
    return nome;
  }

  public void setNome(final String nome) {
    this.nome = nome;
  }

  /**
   * Column length 3 caps the abbreviation in the database. Logradouro.toString prepends the full
   * name, not this field.
   */
  @Column(length = 3)
  public String getAbreviacao() {
    return abreviacao;
  }

  public void setAbreviacao(final String abreviacao) {
    this.abreviacao = abreviacao;
  }

  @Override
  public String toString() {
    return nome;
  }
}
