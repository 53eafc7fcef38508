/*
 * JPA entity for a street: its bare name plus a many-to-one link to its TipoLogradouro, with a
 * toString that joins the two for display.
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
 * Logradouro de um endereço: o nome sem o tipo e o tipo (Rua, Avenida...).
 */
@Entity
@Table(name = "basic_logradouro")
public class Logradouro {

  public static final String NOME = "nome";
  public static final String TIPO_LOGRADOURO = "tipoLogradouro";

  private Long id;
  private String nome;
  private TipoLogradouro tipoLogradouro;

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
   * The join column tipoLogradouro holds the TipoLogradouro id, and the foreign key constraint
   * gets an explicit name when the schema is generated.
   */
  @ManyToOne
  @JoinColumn(name = "tipoLogradouro")
  @ForeignKey(name = "fk_logradouro_tipoLogradouro")
  public TipoLogradouro getTipoLogradouro() {
    return tipoLogradouro;
  }

  public void setTipoLogradouro(final TipoLogradouro tipoLogradouro) {
    this.tipoLogradouro = tipoLogradouro;
  }

  @Override
  public String toString() {
    // The type name comes first, then the street name: type Rua and name das Flores give Rua das
    // Flores. With no type, only the name is shown.
    return tipoLogradouro == null ? nome : tipoLogradouro.getNome() + " " + nome;
  }
}
