/*
 * Describes a T detail line as static field definitions, each a 1-based inclusive character range
 * with a format and, for some, an extra string argument. Retorno builds it when index 7 is '3' and
 * index 13 is 'T', places it in a new Segmento, and adds that entry to the batch only when the
 * following U line arrives.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.ALFANUMERICO;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.DATA_DDMMAAAA;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.NUMERICO;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.NUMERICO_2_DECIMAIS;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

public class SegmentoT extends Registro {

    public static final ICampo BANCO = new Campo(1, 3, NUMERICO);

    public static final ICampo LOTE = new Campo(4, 7, NUMERICO, "1");

    /**
     * The '3' matches the detail record type Retorno dispatches on, which F and U lines share.
     */
    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "3");

    public static final ICampo NUMERO_REGISTRO = new Campo(9, 13, NUMERICO);

    /**
     * Position 14, zero-based index 13, separates this layout from F and U lines that carry the
     * same record type.
     */
    public static final ICampo SEGMENTO = new Campo(14, 14, ALFANUMERICO, "T");

    public static final ICampo CNAB_1 = new Campo(15, 15, ALFANUMERICO);

    public static final ICampo CODIGO_MOVIMENTO = new Campo(16, 17, NUMERICO);

    public static final ICampo CC_AGENCIA_CODIGO = new Campo(18, 22, NUMERICO);

    public static final ICampo CC_AGENCIA_DV = new Campo(23, 23, NUMERICO);

    public static final ICampo CC_CONTA_NUMERO = new Campo(24, 35, NUMERICO);

    public static final ICampo CC_CONTA_DV = new Campo(36, 36, NUMERICO);

    public static final ICampo CC_DV = new Campo(37, 37, NUMERICO);

    /**
     * Twenty characters, 38 to 57, kept alphanumeric rather than numeric.
     */
    public static final ICampo NOSSO_NUMERO = new Campo(38, 57, ALFANUMERICO);

    public static final ICampo CARTEIRA = new Campo(58, 58, NUMERICO);

    public static final ICampo NUMERO_DOCUMENTO = new Campo(59, 73, ALFANUMERICO);

    public static final ICampo DATA_VENCIMENTO = new Campo(74, 81, DATA_DDMMAAAA);

    /**
     * Fifteen characters, 82 to 96, in the two-decimal numeric format, as is VALOR_TARIFA_CUSTAS
     * at 199 to 213.
     */
    public static final ICampo VALOR_TITULO = new Campo(82, 96, NUMERICO_2_DECIMAIS);

    public static final ICampo BANCO_COBR_RECEB = new Campo(97, 99, NUMERICO);

    public static final ICampo AGENCIA_COBR_RECEB = new Campo(100, 104, NUMERICO);

    public static final ICampo DV = new Campo(105, 105, NUMERICO);

    public static final ICampo USO_EMPRESA = new Campo(106, 130, ALFANUMERICO);

    public static final ICampo CODIGO_MOEDA = new Campo(131, 132, NUMERICO);

    public static final ICampo SACADO_INSCRICAO_TIPO = new Campo(133, 133, NUMERICO);

    public static final ICampo SACADO_INSCRICAO_NUMERO = new Campo(134, 148, NUMERICO);

    public static final ICampo SACADO_NOME = new Campo(149, 188, ALFANUMERICO);

    public static final ICampo NUMERO_CONTRATO = new Campo(189, 198, NUMERICO);

    public static final ICampo VALOR_TARIFA_CUSTAS = new Campo(199, 213, NUMERICO_2_DECIMAIS);

    public static final ICampo MOTIVO_OCORRENCIA = new Campo(214, 223, NUMERICO);

    /**
     * Closes the contiguous layout at 240; every position from 1 to 223 belongs to an earlier
     * field.
     */
    public static final ICampo CNAB_2 = new Campo(224, 240, ALFANUMERICO);

    public SegmentoT(String linha) throws Exception {
        super(linha);
    }

}
