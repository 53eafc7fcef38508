/*
 * JPA entity for a partner's role in a company, mapped here with only its generated id; toString
 * prints that id, or null before one is assigned.
 */
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Cargo ocupado por um sócio na pessoa jurídica.
 */
@Entity
@Table(name = "basic_cargo")
public class Cargo {

  private Long id;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return String.valueOf(id);
  }
}
