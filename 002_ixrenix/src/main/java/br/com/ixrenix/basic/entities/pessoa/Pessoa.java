/*
 * Abstract JPA root for every registered person. The one-character tipo column separates an
 * individual (Fisica, F) from a company (Juridica, J). It holds the shared identity data, the
 * password digest, a chosen mailing address, owned lists of addresses and phones, an optional
 * accounting office, and the contracts that point back to it. The Transient isFisica/isJuridica
 * checks and getAs casts let callers branch on the subtype without mapping any column.
 */
package br.com.ixrenix.basic.entities.pessoa;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Telefone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Pessoa cadastrada: física (CPF) ou jurídica (CNPJ). Raiz da hierarquia,
 * gravada em uma única tabela com discriminador.
 */
@Entity
@Table(name = "basic_pessoa")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", discriminatorType = DiscriminatorType.STRING, length = 1)
public abstract class Pessoa {

  /**
   * One property name constant for each mapped field except id, each spelled as in its getter.
   */
  public static final String DOCUMENTO = "documento";
  public static final String NOME = "nome";
  public static final String APELIDO = "apelido";
  public static final String DATA_CADASTRO = "dataCadastro";
  public static final String DATA_INICIAL = "dataInicial";
  public static final String EMAIL = "email";
  public static final String SENHA = "senha";
  public static final String ENDERECO_CORRESPONDENCIA = "enderecoCorrespondencia";
  public static final String ENDERECOS = "enderecos";
  public static final String TELEFONES = "telefones";
  public static final String ESCRITORIO_CONTABIL = "escritorioContabil";
  public static final String CONTRATOS = "contratos";

  /**
   * The fields are protected so Fisica and Juridica can reach them directly. The lists start
   * empty, so a new instance returns empty lists rather than null until a setter replaces them.
   */
  protected Long id;
  /* CPF (11 dígitos) ou CNPJ (14 dígitos), sem máscara */
  protected String documento;
  protected String nome;
  protected String apelido;
  protected Calendar dataCadastro;
  /* Data de nascimento ou de abertura; exigida para gerar a GRCS */
  protected Calendar dataInicial;
  /* Pode conter vários endereços separados por ';' */
  protected String email;
  /* Hash MD5 (hexadecimal) da senha de acesso ao site */
  protected String senha;
  protected Endereco enderecoCorrespondencia;
  protected List<Endereco> enderecos = new ArrayList<Endereco>();
  protected List<Telefone> telefones = new ArrayList<Telefone>();
  protected EscritorioContabil escritorioContabil;
  protected List<Contrato> contratos = new ArrayList<Contrato>();

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Length 14 fits the longer document, a CNPJ without a mask. Formatted input has to be reduced
   * to digits before it is stored or queried, as AlterarSenhaPessoaService does.
   */
  @Column(length = 14)
  public String getDocumento() {
    return documento;
  }

  public void setDocumento(final String documento) {
    this.documento = documento;
  }

  @Column
  public String getNome() {
    return nome;
  }

  public void setNome(final String nome) {
    this.nome = nome;
  }

  @Column
  public String getApelido() {
    return apelido;
  }

  public void setApelido(final String apelido) {
    this.apelido = apelido;
  }

  /**
   * TemporalType.DATE keeps only the day, so any time of day set on the Calendar is not persisted.
   */
  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataCadastro() {
    return dataCadastro;
  }

  public void setDataCadastro(final Calendar dataCadastro) {
    this.dataCadastro = dataCadastro;
  }

  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataInicial() {
    return dataInicial;
  }

  public void setDataInicial(final Calendar dataInicial) {
    this.dataInicial = dataInicial;
  }

  @Column
  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  /**
   * 32 characters is exactly the length of an MD5 digest written in hexadecimal.
   */
  @Column(length = 32)
  public String getSenha() {
    return senha;
  }

  public void setSenha(final String senha) {
    this.senha = senha;
  }

  /**
   * Many-to-one with no cascade, so the mailing address is a reference to an Endereco row.
   * InserirEtiquetaEnderecoService refuses to build a label when it is null.
   */
  @ManyToOne
  @JoinColumn(name = "enderecoCorrespondencia")
  @ForeignKey(name = "fk_pessoa_enderecoCorrespondencia")
  public Endereco getEnderecoCorrespondencia() {
    return enderecoCorrespondencia;
  }

  public void setEnderecoCorrespondencia(final Endereco enderecoCorrespondencia) {
    this.enderecoCorrespondencia = enderecoCorrespondencia;
  }

  /**
   * Addresses are owned: they load eagerly, all operations cascade to them, and the owner id goes
   * in the pessoa column of the address table rather than in a join table.
   */
  @OneToMany(cascade = CascadeType.ALL)
  @LazyCollection(LazyCollectionOption.FALSE)
  @JoinColumn(name = "pessoa")
  @ForeignKey(name = "fk_endereco_pessoa")
  public List<Endereco> getEnderecos() {
    return enderecos;
  }

  public void setEnderecos(final List<Endereco> enderecos) {
    this.enderecos = enderecos;
  }

  /**
   * Phones use the same mapping as the addresses, with a pessoa column on the phone table.
   */
  @OneToMany(cascade = CascadeType.ALL)
  @LazyCollection(LazyCollectionOption.FALSE)
  @JoinColumn(name = "pessoa")
  @ForeignKey(name = "fk_telefone_pessoa")
  public List<Telefone> getTelefones() {
    return telefones;
  }

  public void setTelefones(final List<Telefone> telefones) {
    this.telefones = telefones;
  }

  @ManyToOne
  @JoinColumn(name = "escritorioContabil")
  @ForeignKey(name = "fk_pessoa_escritorioContabil")
  public EscritorioContabil getEscritorioContabil() {
    return escritorioContabil;
  }

  public void setEscritorioContabil(final EscritorioContabil escritorioContabil) {
    this.escritorioContabil = escritorioContabil;
  }

  /**
   * Not owned here: mappedBy leaves the foreign key to Contrato.pessoa, so adding a Contrato to
   * this list alone does not change which person it points to. No cascade is declared.
   */
  @OneToMany(mappedBy = "pessoa")
  @LazyCollection(LazyCollectionOption.FALSE)
  public List<Contrato> getContratos() {
    return contratos;
  }

  public void setContratos(final List<Contrato> contratos) {
    this.contratos = contratos;
  }

  @Transient
  public boolean isFisica() {
    return this instanceof Fisica;
  }

  @Transient
  public boolean isJuridica() {
    return this instanceof Juridica;
  }

  /** Esta pessoa como Fisica, ou null se for de outro tipo */
  @Transient
  public Fisica getAsFisica() {
    // Callers must null-check the result or test isFisica first; the cast runs only after the
    // instanceof test has passed.
    return isFisica() ? (Fisica) this : null;
  }

  /** Esta pessoa como Juridica, ou null se for de outro tipo */
  @Transient
  public Juridica getAsJuridica() {
    return isJuridica() ? (Juridica) this : null;
  }

  @Override
  public String toString() {
    return nome;
  }
}
