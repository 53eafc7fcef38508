/*
 * Neighbourhood entity with a generated id and a name of up to 255 characters. Manter finds an
 * existing one by NOME, or creates it, so addresses with the same name share one row.
 */
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Bairro de um endereço.
 */
@Entity
@Table(name = "basic_bairro")
public class Bairro {

  public static final String NOME = "nome";

  private Long id;
  private String nome;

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

  @Override
  public String toString() {
    // Returns the name as stored, null if unset.
    return nome;
  }
}
