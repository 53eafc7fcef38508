package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.basic.entities.Contrato;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/** Contrato de natureza apenas financeira */
@Entity
@DiscriminatorValue("FIN")
public class ContratoFinanceiro extends Contrato {
}
