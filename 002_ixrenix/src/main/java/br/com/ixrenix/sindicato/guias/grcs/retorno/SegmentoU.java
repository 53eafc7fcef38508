/*
 * Describes the layout of one fixed-width detail line of a collection return file as static field
 * descriptors, and wraps a raw line in a Registro through the constructor. The descriptors tile
 * positions 1 to 240 end to end with no gap or overlap: each field starts one position after the
 * previous one ends, from BANCO at 1 to CNAB_2 ending at 240.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Segmento U do arquivo de retorno de cobranca
 * 
 */
public class SegmentoU extends Registro {
    public final static ICampo BANCO = new Campo(1, 3, ICampo.FormatoCampo.NUMERICO);

    /**
     * LOTE, REGISTRO and SEGMENTO pass a fourth string argument to Campo ("1", "3" and "U");
     * further down, OUTRAS_DESPESAS, OUTROS_CREDITOS and OCORRENCIA_VALOR pass "0" in that place.
     */
    public final static ICampo LOTE = new Campo(4, 7, ICampo.FormatoCampo.NUMERICO, "1");

    public final static ICampo REGISTRO = new Campo(8, 8, ICampo.FormatoCampo.NUMERICO, "3");

    public final static ICampo NUMERO_REGISTRO = new Campo(9, 13, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo SEGMENTO = new Campo(14, 14, ICampo.FormatoCampo.ALFANUMERICO, "U");

    public final static ICampo CNAB_1 = new Campo(15, 15, ICampo.FormatoCampo.ALFANUMERICO);

    public final static ICampo CODIGO_MOVIMENTO = new Campo(16, 17, ICampo.FormatoCampo.NUMERICO);

    /**
     * Each monetary field from here through OUTROS_CREDITOS spans 15 positions, for example 18 to
     * 32 gives 32 - 18 + 1 = 15, and the next field starts right after at 33.
     */
    public final static ICampo VALOR_ACRESCIMO = new Campo(18, 32, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo VALOR_DESCONTO = new Campo(33, 47, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo VALOR_ABATIMENTO = new Campo(48, 62, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo VALOR_IOF = new Campo(63, 77, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo VALOR_PAGO = new Campo(78, 92, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo VALOR_LIQUIDO = new Campo(93, 107, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS);

    public final static ICampo OUTRAS_DESPESAS = new Campo(108, 122, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");

    public final static ICampo OUTROS_CREDITOS = new Campo(123, 137, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");

    /**
     * Each date takes 8 positions, 138 to 145 here, matching a two-digit day, a two-digit month
     * and a four-digit year in DDMMAAAA.
     */
    public final static ICampo DATA_OCORRENCIA = new Campo(138, 145, ICampo.FormatoCampo.DATA_DDMMAAAA);

    public final static ICampo DATA_CREDITO = new Campo(146, 153, ICampo.FormatoCampo.DATA_DDMMAAAA);

    public final static ICampo OCORRENCIA_CODIGO = new Campo(154, 157, ICampo.FormatoCampo.ALFANUMERICO);

    public final static ICampo OCORRENCIA_DATA = new Campo(158, 165, ICampo.FormatoCampo.DATA_DDMMAAAA);

    public final static ICampo OCORRENCIA_VALOR = new Campo(166, 180, ICampo.FormatoCampo.NUMERICO_2_DECIMAIS, "0");

    public final static ICampo OCORRENCIA_COMPLEMENTO = new Campo(181, 210, ICampo.FormatoCampo.ALFANUMERICO);

    public final static ICampo CODIGO_BANCO_CORRESPONDENTE = new Campo(211, 213, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo NOSSO_NUM_BANCO_CORRESPONDENTE = new Campo(214, 233, ICampo.FormatoCampo.NUMERICO);

    public final static ICampo CNAB_2 = new Campo(234, 240, ICampo.FormatoCampo.ALFANUMERICO);    

    /**
     * Hands the raw line to the Registro constructor and lets any Exception it raises propagate
     * unchanged.
     */
    public SegmentoU(final String str) throws Exception {
        super(str);
    }
}
