/*
 * Entity holding only a generated id; Manter reuses one with the same positive id or creates a new
 * one.
 */
package br.com.ixrenix.basic.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Observações associadas a um contrato.
 */
@Entity
@Table(name = "basic_observacoes")
public class Observacoes {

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
    // String.valueOf gives "null" before the first save assigns the id.
    return String.valueOf(id);
  }
}
