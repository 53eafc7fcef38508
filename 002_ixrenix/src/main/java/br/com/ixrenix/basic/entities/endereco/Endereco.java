/*
 * Address entity whose logradouro, bairro, municipality and category are many-to-one references to
 * shared rows. The CEP column holds 8 characters. getEnderecoParaDocumento is transient: it builds
 * one display line from the loaded references and is not persisted, and toString returns the same
 * line.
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
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;

/**
 * Endereço de uma pessoa. O CEP é gravado com os 8 dígitos, sem máscara.
 */
@Entity
@Table(name = "basic_endereco")
public class Endereco {

  public static final String ENDERECO_CATEGORIA = "enderecoCategoria";
  public static final String LOGRADOURO = "logradouro";
  public static final String NUMERO = "numero";
  public static final String COMPLEMENTO = "complemento";
  public static final String BAIRRO = "bairro";
  public static final String MUNICIPIO = "municipio";
  public static final String CEP = "cep";

  private Long id;
  private EnderecoCategoria enderecoCategoria;
  private Logradouro logradouro;
  private Integer numero;
  private String complemento;
  private Bairro bairro;
  private Municipio municipio;
  private String cep;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @ManyToOne
  @JoinColumn(name = "enderecoCategoria")
  @ForeignKey(name = "fk_endereco_enderecoCategoria")
  public EnderecoCategoria getEnderecoCategoria() {
    return enderecoCategoria;
  }

  public void setEnderecoCategoria(final EnderecoCategoria enderecoCategoria) {
    this.enderecoCategoria = enderecoCategoria;
  }

  @ManyToOne
  @JoinColumn(name = "logradouro")
  @ForeignKey(name = "fk_endereco_logradouro")
  public Logradouro getLogradouro() {
    return logradouro;
  }

  public void setLogradouro(final Logradouro logradouro) {
    this.logradouro = logradouro;
  }

  @Column
  public Integer getNumero() {
    return numero;
  }

  public void setNumero(final Integer numero) {
    this.numero = numero;
  }

  @Column
  public String getComplemento() {
    return complemento;
  }

  public void setComplemento(final String complemento) {
    this.complemento = complemento;
  }

  @ManyToOne
  @JoinColumn(name = "bairro")
  @ForeignKey(name = "fk_endereco_bairro")
  public Bairro getBairro() {
    return bairro;
  }

  public void setBairro(final Bairro bairro) {
    this.bairro = bairro;
  }

  @ManyToOne
  @JoinColumn(name = "municipio")
  @ForeignKey(name = "fk_endereco_municipio")
  public Municipio getMunicipio() {
    return municipio;
  }

  public void setMunicipio(final Municipio municipio) {
    this.municipio = municipio;
  }

  @Column(length = 8)
  public String getCep() {
    return cep;
  }

  public void setCep(final String cep) {
    this.cep = cep;
  }

  /**
   * O endereço em uma linha, para documentos: logradouro, número,
   * complemento, bairro, CEP e município/UF. Partes nulas são omitidas.
   */
  @Transient
  public String getEnderecoParaDocumento() {
    // Appends each present part with its separator. For example, logradouro "X", numero 12,
    // complemento " sala 3 ", bairro "Centro" and cep "12345678" give "X, 12 - sala 3 - Centro -
    // CEP 12345-678", then " - " and the municipality's text.
    final StringBuilder sb = new StringBuilder();
    if (logradouro != null) {
      sb.append(logradouro.toString());
    }
    // The separator is written even without a logradouro, so the line can start with ", 12".
    if (numero != null) {
      sb.append(", ").append(numero);
    }
    // A complement that is blank after trimming is left out; otherwise it is trimmed.
    if (complemento != null && complemento.trim().length() > 0) {
      sb.append(" - ").append(complemento.trim());
    }
    // A bairro with a null name is skipped entirely, separator included.
    if (bairro != null && bairro.getNome() != null) {
      sb.append(" - ").append(bairro.getNome());
    }
    // Only an 8-character CEP gets the dash after the fifth character.
    if (cep != null && cep.length() == 8) {
      sb.append(" - CEP ").append(cep.substring(0, 5)).append('-').append(cep.substring(5, 8));
    } else if (cep != null) {
      sb.append(" - CEP ").append(cep);
    }
    if (municipio != null) {
      sb.append(" - ").append(municipio.toString());
    }
    // Empty when every part is null.
    return sb.toString();
  }

  @Override
  public String toString() {
    return getEnderecoParaDocumento();
  }
}
