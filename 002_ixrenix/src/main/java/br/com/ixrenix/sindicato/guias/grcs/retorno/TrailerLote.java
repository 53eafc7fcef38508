/*
 * Describes the fixed-width trailer line of a batch in a collection return file, as static
 * descriptors over positions 1 to 240, each starting right after the previous one ends, plus a
 * constructor that wraps a raw line in a Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Trailer de Lote do arquivo de retorno de cobranca
 * 
 */
public class TrailerLote extends Registro {

    public final static ICampo BANCO = new Campo(1, 3, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo LOTE = new Campo(4, 7, ICampo.FormatoCampo.NUMERICO, "1");

    public final static ICampo REGISTRO = new Campo(8, 8, ICampo.FormatoCampo.NUMERICO, "5");

    public final static ICampo CNAB_1 = new Campo(9, 17);

    public final static ICampo QTD_REGISTROS = new Campo(18, 23, ICampo.FormatoCampo.NUMERICO);
    
    /**
     * Four pairs follow, each a 6-position count and a 17-position amount, for example 24 to 29
     * and 30 to 46; together they fill positions 24 to 115.
     */
    public final static ICampo TC_SIMPLES_QTD = new Campo(24, 29, ICampo.FormatoCampo.NUMERICO, "0");
    
    public final static ICampo TC_SIMPLES_VALOR = new Campo(30, 46, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");

    public final static ICampo TC_VINCULADA_QTD = new Campo(47, 52, ICampo.FormatoCampo.NUMERICO, "0");

    public final static ICampo TC_VINCULADA_VALOR = new Campo(53, 69, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");
    
    public final static ICampo TC_CAUCIONADA_QTD = new Campo(70, 75, ICampo.FormatoCampo.NUMERICO, "0");

    public final static ICampo TC_CAUCIONADA_VALOR = new Campo(76, 92, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");
    
    public final static ICampo TC_DESCONTADA_QTD = new Campo(93, 98, ICampo.FormatoCampo.NUMERICO, "0");

    /**
     * Unlike the three amounts before it, TC_DESCONTADA_VALOR passes no fourth argument to Campo.
     */
    public final static ICampo TC_DESCONTADA_VALOR = new Campo(99, 115, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);
    
    /**
     * NUMERO_AVISO uses the three-argument form with "0" as the third argument and no explicit
     * format; it covers 116 to 123, which is 8 positions.
     */
    public final static ICampo NUMERO_AVISO = new Campo(116, 123, "0");
    
    public final static ICampo CNAB_2 = new Campo(124, 240);  

    public TrailerLote(final String str) throws Exception {
        super(str);
    }
}
