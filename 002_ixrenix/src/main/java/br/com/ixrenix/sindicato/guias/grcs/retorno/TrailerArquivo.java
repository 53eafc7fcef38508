/*
 * Describes the fixed-width trailer line that closes a collection return file, as static
 * descriptors covering positions 1 to 240 with no gaps, and wraps a raw line in a Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Trailer de Arquivo do arquivo de retorno de cobranca
 * 
 */
public class TrailerArquivo extends Registro {
	
    public final static ICampo BANCO = new Campo(1, 3, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo LOTE = new Campo(4, 7, ICampo.FormatoCampo.NUMERICO, "9999");

    public final static ICampo REGISTRO = new Campo(8, 8, ICampo.FormatoCampo.NUMERICO, "9");

    /**
     * CNAB_1 and CNAB_2 are built with only a start and an end position, so they give neither a
     * format nor a fourth argument.
     */
    public final static ICampo CNAB_1 = new Campo(9, 17);

    public final static ICampo QTD_LOTES = new Campo(18, 23, ICampo.FormatoCampo.NUMERICO, "1");

    public final static ICampo QTD_REGISTROS = new Campo(24, 29, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo QTD_CONTAS_CONCIL = new Campo(30, 35, ICampo.FormatoCampo.NUMERICO, "0");

    public final static ICampo CNAB_2 = new Campo(36, 240);


    public TrailerArquivo(final String str) throws Exception {
        super(str);
    }
}
