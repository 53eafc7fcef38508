/*
 * JPA entity for the financeiro_banco table. It holds a bank's generated id and its code, and
 * toString shows only that code. The mapping annotations sit on the getters, so JPA reads and
 * writes the data through these properties.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Banco (codigo de compensacao, ex.: 756) */
@Entity
@Table(name = "financeiro_banco")
public class Banco {
    private Long id;
    private String codigo;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getCodigo() { return codigo; }
    public void setCodigo(String codigo) { this.codigo = codigo; }

    @Override
    public String toString() {
        return codigo;
    }
}
