/*
 * Describes an F detail line as static field definitions, each a 1-based inclusive character range
 * with a format and, for some, an extra string argument. Retorno builds it when index 7 is '3' and
 * zero-based index 13 is 'F', and stores it alone in a new Segmento.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.DATA_DDMMAAAA;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.NUMERICO;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.NUMERICO_2_DECIMAIS;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

public class SegmentoF extends Registro {

    public static final ICampo BANCO = new Campo(1, 3, NUMERICO);

    public static final ICampo LOTE = new Campo(4, 7, NUMERICO);

    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "3");

    public static final ICampo NUMERO_REGISTRO = new Campo(9, 13, NUMERICO);

    /**
     * Position 14 is the character Retorno reads at zero-based index 13 to choose between F, T and
     * U.
     */
    public static final ICampo SEGMENTO = new Campo(14, 14, "F");

    public static final ICampo CNAB_1 = new Campo(15, 102);

    public static final ICampo HORARIO = new Campo(103, 108, NUMERICO, "0");

    public static final ICampo NATUREZA_LANCAMENTO = new Campo(109, 111);

    public static final ICampo TIPO_COMPLEMENTO = new Campo(112, 113, NUMERICO, "0");

    public static final ICampo COMPLEMENTO = new Campo(114, 133);

    public static final ICampo CPMF = new Campo(134, 134);

    public static final ICampo DATA_CONTABIL = new Campo(135, 142, DATA_DDMMAAAA);

    public static final ICampo DATA = new Campo(143, 150, DATA_DDMMAAAA);

    /**
     * Eighteen characters, 151 to 168, read with the two-decimal numeric format.
     */
    public static final ICampo VALOR = new Campo(151, 168, NUMERICO_2_DECIMAIS);

    public static final ICampo TIPO = new Campo(169, 169, "D");

    public static final ICampo CATEGORIA = new Campo(170, 172, NUMERICO, "105");

    public static final ICampo CODIGO_HISTORICO = new Campo(173, 177);

    public static final ICampo HISTORICO = new Campo(178, 202);

    /**
     * Runs to 240, the last of the contiguous ranges that cover the whole line.
     */
    public static final ICampo NUMERO_DOCUMENTO = new Campo(203, 240);

    public SegmentoF(String linha) throws Exception {
        super(linha);
    }
}
