package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/**
 * Escritório de contabilidade que atende pessoas cadastradas. Não é uma
 * Pessoa: aponta para a pessoa (documento e senha) do escritório.
 */
@Entity
@Table(name = "basic_escritorio_contabil")
public class EscritorioContabil {

  public static final String PESSOA = "pessoa";

  /* Primitivo: os chamadores comparam ids com != */
  private long id;
  private Pessoa pessoa;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public long getId() {
    return id;
  }

  public void setId(final long id) {
    this.id = id;
  }

  @ManyToOne
  @JoinColumn(name = "pessoa")
  @ForeignKey(name = "fk_escritorioContabil_pessoa")
  public Pessoa getPessoa() {
    return pessoa;
  }

  public void setPessoa(final Pessoa pessoa) {
    this.pessoa = pessoa;
  }

  @Override
  public String toString() {
    return pessoa == null ? String.valueOf(id) : pessoa.toString();
  }
}
