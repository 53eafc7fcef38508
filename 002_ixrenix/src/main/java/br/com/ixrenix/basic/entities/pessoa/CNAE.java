/*
 * JPA entity for an economic activity classification, storing a code of up to 20 characters and a
 * description, and displaying both together.
 */
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Classificação Nacional de Atividades Econômicas da pessoa jurídica; os primeiros caracteres do código alimentam o código de barras da GRCS.
 */
@Entity
@Table(name = "basic_cnae")
public class CNAE {

  public static final String CODIGO = "codigo";
  public static final String NOME = "nome";

  private Long id;
  private String codigo;
  private String nome;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * The code is kept as text, so any punctuation or leading zeros in it are preserved.
   */
  @Column(length = 20)
  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(final String codigo) {
    this.codigo = codigo;
  }

  @Column(length = 255)
  public String getNome() {
    return nome;
  }

  public void setNome(final String nome) {
    this.nome = nome;
  }

  @Override
  public String toString() {
    // Code, dash, name: code 1234 and name X give 1234 - X. A missing part prints as null.
    return codigo + " - " + nome;
  }
}
