/*
 * Root of the contract-category hierarchy, stored in one table and told apart by "tipo", with
 * "CONC" for this class. Manter looks a category up first by id and then by NOME within the
 * object's own class, and creates one of that class when neither matches.
 */
package br.com.ixrenix.basic.entities;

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
import javax.persistence.Table;

/**
 * Categoria de contrato. Raiz da hierarquia de categorias (ex.:
 * ContratoSindicatoCategoria = "SINC"), gravada em uma única tabela com
 * discriminador.
 */
@Entity
@Table(name = "basic_contrato_categoria")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", discriminatorType = DiscriminatorType.STRING, length = 5)
@DiscriminatorValue("CONC")
public class ContratoCategoria {

  public static final String NOME = "nome";

  protected Long id;
  protected String nome;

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

  @Override
  public String toString() {
    // Returns the name as stored, so it is null for an unnamed category.
    return nome;
  }
}
