/*
 * JPA entity for the financeiro_conta_bancaria table. It holds a generated id, a many-to-one link
 * to a Banco and an agency code string. The annotations sit on the getters, so JPA maps it through
 * its properties.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Conta bancaria de um convenio de cobranca */
@Entity
@Table(name = "financeiro_conta_bancaria")
public class ContaBancaria {
    private Long id;
    private Banco banco;
    private String agenciaCodigo;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /**
     * Many-to-one, so each ContaBancaria row stores a foreign key to one Banco, and many accounts
     * may share the same bank.
     */
    @ManyToOne
    public Banco getBanco() { return banco; }
    public void setBanco(Banco banco) { this.banco = banco; }

    public String getAgenciaCodigo() { return agenciaCodigo; }
    public void setAgenciaCodigo(String agenciaCodigo) { this.agenciaCodigo = agenciaCodigo; }

}
