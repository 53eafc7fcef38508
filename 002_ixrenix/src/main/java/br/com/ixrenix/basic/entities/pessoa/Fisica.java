/*
 * Individual subtype of Pessoa, stored in the same table under discriminator value F. It adds only
 * a many-to-one link to a Profissao through the profissao column.
 */
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.ForeignKey;

/**
 * Pessoa física, identificada pelo CPF.
 */
@Entity
@DiscriminatorValue("F")
public class Fisica extends Pessoa {

  public static final String PROFISSAO = "profissao";

  private Profissao profissao;

  @ManyToOne
  @JoinColumn(name = "profissao")
  @ForeignKey(name = "fk_pessoa_profissao")
  public Profissao getProfissao() {
    return profissao;
  }

  public void setProfissao(final Profissao profissao) {
    this.profissao = profissao;
  }
}
