/*
 * Describes the lote header line of the same 240-column layout, with fields again tiling columns 1
 * to 240 without a gap. Its identifier-marked field is the record type at column 8 with value "1",
 * next to layout code "060" at columns 14 to 16. The constructor only passes the raw line to
 * Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.*;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;

public class HeaderLote060 extends Registro {

    public static final ICampo BANCO = new Campo(01, 03, NUMERICO, "104"); // COD. DO
    // BANCO

    public static final ICampo LOTE = new Campo(04, 07, NUMERICO, "1"); // LOTE

    @CampoIdentificador
    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "1"); // REGISTRO

    /**
     * OPERACAO and CNAB_1 use the three-argument form with a value but no format; each value's
     * length matches its field width, one column for "R" and two for "00".
     */
    public static final ICampo OPERACAO = new Campo(9, 9, "R");

    public static final ICampo SERVICO = new Campo(10, 11, NUMERICO, "01");

    public static final ICampo CNAB_1 = new Campo(12, 13, "00");

    public static final ICampo LAYOUT_LOTE = new Campo(14, 16, NUMERICO, "060");

    public static final ICampo CNAB_2 = new Campo(17, 17);

    public static final ICampo INSCRICAO_TIPO = new Campo(18, 18, NUMERICO, "2");

    public static final ICampo INSCRICAO_NUMERO = new Campo(19, 32, NUMERICO);

    /**
     * The convenio code is declared twice, at columns 33 to 39 and 61 to 67, with the agency code
     * and check digit between them; both copies are NUMERICO and seven columns wide.
     */
    public static final ICampo CODIGO_CONVENIO_1 = new Campo(33, 39, NUMERICO);

    public static final ICampo CNAB_2_1 = new Campo(40, 54, NUMERICO);

    public static final ICampo CC_AGENCIA_CODIGO = new Campo(55, 59, NUMERICO);

    public static final ICampo CC_AGENCIA_DV = new Campo(60, 60, ALFANUMERICO);

    public static final ICampo CODIGO_CONVENIO_2 = new Campo(61, 67, NUMERICO);

    public static final ICampo TIPO_ENTIDADE_SINDICAL = new Campo(68, 68, NUMERICO, "1");

    public static final ICampo CODIGO_SINDICAL_ENTIDADE_SINDICAL = new Campo(69, 73, NUMERICO, "0");

    public static final ICampo CNAB_2_2 = new Campo(74, 75, NUMERICO);

    public static final ICampo NOME = new Campo(76, 105, ALFANUMERICO);

    public static final ICampo INFORMACAO_1 = new Campo(106, 145);

    public static final ICampo INFORMACAO_2 = new Campo(146, 185);

    public static final ICampo NUMERO_REM_RET = new Campo(186, 197, NUMERICO, "0");

    public static final ICampo DATA_GRAVACAO = new Campo(198, 205, DATA_DDMMAAAA);

    public static final ICampo DATA_CREDITO = new Campo(206, 213, DATA_DDMMAAAA);

    public static final ICampo CNAB_3 = new Campo(214, 240);


    public HeaderLote060(String linha) throws Exception {
        super(linha);
    }
}
