package br.com.ixrenix.sindicato.mensalidades;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Tabela das mensalidades a serem cobradas para pessoas físicas.
 * 
 */
@Entity
@DiscriminatorValue("f")
public class TabelaMensalidadeFisica
        extends TabelaMensalidade {

}
