/*
 * JPA entity for the sindicato_contrato_servico table that holds only a generated Long key.
 * Because @Id sits on the getter, property access applies, so any new mapping goes on a getter.
 */
package br.com.ixrenix.sindicato.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Servico oferecido aos contratos de uma categoria (ContratoSindicatoCategoria.servicos) */
@Entity
@Table(name = "sindicato_contrato_servico")
public class ContratoServico {
    private Long id;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
