/*
 * JPA entity stored in financeiro_convenio_cobranca with single-table inheritance: subclasses
 * share the table and are told apart by the five-character tipo column, where this class writes
 * CONV. It links the contracting legal person, a contract and a bank account. It also holds the
 * remittance counter and the cedente code.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Convenio de cobranca entre o contratante (quem cobra) e um banco ou orgao;
 * nomeGerenciadorDocumento escolhe o gerenciador que trata os seus documentos.
 */
@Entity
@Table(name = "financeiro_convenio_cobranca")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", length = 5)
@DiscriminatorValue("CONV")
public class ConvenioCobranca {
    /**
     * Null until the generated key is assigned on persist.
     */
    private Long id;
    private String nome;
    private String nomeGerenciadorDocumento;
    private Juridica contratante;
    private Contrato contratado;
    private ContaBancaria contaBancaria;
    /**
     * Starts at zero on a new instance because it is a primitive int.
     */
    private int remessaNumeroSequencial;
    private String codigoCedente;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public String getNomeGerenciadorDocumento() { return nomeGerenciadorDocumento; }
    public void setNomeGerenciadorDocumento(String nomeGerenciadorDocumento) { this.nomeGerenciadorDocumento = nomeGerenciadorDocumento; }

    /**
     * Each reference is a plain many-to-one, which JPA fetches eagerly by default.
     */
    @ManyToOne
    public Juridica getContratante() { return contratante; }
    public void setContratante(Juridica contratante) { this.contratante = contratante; }

    @ManyToOne
    public Contrato getContratado() { return contratado; }
    public void setContratado(Contrato contratado) { this.contratado = contratado; }

    @ManyToOne
    public ContaBancaria getContaBancaria() { return contaBancaria; }
    public void setContaBancaria(ContaBancaria contaBancaria) { this.contaBancaria = contaBancaria; }

    /** Numero do ultimo arquivo de remessa gerado */
    @Column
    public int getRemessaNumeroSequencial() { return remessaNumeroSequencial; }
    public void setRemessaNumeroSequencial(int remessaNumeroSequencial) { this.remessaNumeroSequencial = remessaNumeroSequencial; }

    /** Codigo do cliente (cedente) no banco, impresso no titulo e usado no nosso numero */
    public String getCodigoCedente() { return codigoCedente; }
    public void setCodigoCedente(String codigoCedente) { this.codigoCedente = codigoCedente; }

    /**
     * Returns nome, which is null while it is unset.
     */
    @Override
    public String toString() {
        return nome;
    }
}
