/*
 * JPA entity for the financeiro_documento_pagamento table, holding a generated id and a document
 * number. QuitarLancamentoService may attach one to a Lancamento when it settles it.
 */
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Documento com que um lancamento foi pago */
@Entity
@Table(name = "financeiro_documento_pagamento")
public class DocumentoPagamento {
    private Long id;
    private String numero;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getNumero() { return numero; }
    public void setNumero(String numero) { this.numero = numero; }
}
