/*
 * JPA entity for a city, storing its name and its Uf; toString gives the name followed by the UF
 * abbreviation.
 */
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Município de um endereço, com a sua UF.
 */
@Entity
@Table(name = "basic_municipio")
public class Municipio {

  public static final String NOME = "nome";
  public static final String UF = "uf";

  private Long id;
  private String nome;
  private Uf uf;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @Column
  public String getNome() {
    return nome;
  }

  public void setNome(final String nome) {
    this.nome = nome;
  }

  /**
   * The Uf is stored as the enum constant's name. That fits a length of 2 because every Uf
   * constant is a two-letter abbreviation.
   */
  @Column(length = 2)
  @Enumerated(EnumType.STRING)
  public Uf getUf() {
    return uf;
  }

  public void setUf(final Uf uf) {
    this.uf = uf;
  }

  @Override
  public String toString() {
    // Curitiba with uf PR prints Curitiba/PR. A null uf prints the name alone.
    return uf == null ? nome : nome + "/" + uf.getSigla();
  }
}
