/*
 * JPA entity for the financeiro_item_custo table. It holds a generated id and a name, and toString
 * returns the name. ListarLancamentoService filters lancamentos by the ids of these through their
 * items.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Item de custo (a natureza) dos lancamentos */
@Entity
@Table(name = "financeiro_item_custo")
public class ItemCusto {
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
