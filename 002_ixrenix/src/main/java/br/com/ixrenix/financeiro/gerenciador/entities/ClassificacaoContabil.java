/*
 * JPA entity for the financeiro_classificacao_contabil table. It holds a generated id and a name,
 * and a LancamentoItem can point to it. The annotations sit on the getters, so JPA maps it through
 * its properties, and toString returns the name alone.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Classificacao contabil de um item de lancamento */
@Entity
@Table(name = "financeiro_classificacao_contabil")
public class ClassificacaoContabil {
    private Long id;
    private String nome;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    @Override
    public String toString() {
        return nome;
    }
}
