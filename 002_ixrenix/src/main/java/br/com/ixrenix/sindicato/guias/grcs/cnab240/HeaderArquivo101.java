/*
 * Describes the file header line of a 240-column return file as a Registro subclass. Each public
 * static Campo gives a field's first and last column, an optional format and, for some, a fixed
 * value. The fields run in order from column 1 to 240 with no gap or overlap, so widening one
 * field means shifting every later one. The constructor only hands the raw line to the Registro
 * constructor.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.*;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;

public class HeaderArquivo101 extends Registro {

    /**
     * The leading-zero literals 01, 03, 04 and 07 are octal in Java but equal their decimal values
     * because each is below 8; writing 08 or 09 this way would not compile.
     */
    public static final ICampo BANCO = new Campo(01, 03, NUMERICO, "104");

    public static final ICampo LOTE = new Campo(04, 07, NUMERICO, "0000");

    /**
     * The identifier-marked record type here is "0", while the lote header marks "1" at the same
     * column; on the detail segments the marked field is the segment letter at column 14 instead.
     */
    @CampoIdentificador
    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "0");

    public static final ICampo CNAB_1 = new Campo(9, 17);

    public static final ICampo INSCRICAO_TIPO = new Campo(18, 18, NUMERICO, "2");

    public static final ICampo INSCRICAO_NUMERO = new Campo(19, 32, NUMERICO);

    public static final ICampo CNAB_1_1 = new Campo(33, 52, NUMERICO);

    public static final ICampo CC_AGENCIA_CODIGO = new Campo(53, 57, NUMERICO);

    public static final ICampo CC_AGENCIA_DV = new Campo(58, 58, ALFANUMERICO);

    public static final ICampo CODIGO_CONVENIO = new Campo(59, 65, NUMERICO);

    public static final ICampo CNAB_1_2 = new Campo(66, 72, NUMERICO, "0");

    public static final ICampo CNAB_1_3 = new Campo(73, 73, NUMERICO, "0");

    public static final ICampo NOME_EMPRESA = new Campo(74, 103);

    public static final ICampo NOME_BANCO = new Campo(104, 133);

    public static final ICampo CNAB_2 = new Campo(134, 143);

    public static final ICampo CODIGO_REMESSA = new Campo(144, 144, NUMERICO, "1");

    public static final ICampo DATA_GERACAO = new Campo(145, 152, DATA_DDMMAAAA);

    public static final ICampo HORA_GERACAO = new Campo(153, 158, HORA);

    public static final ICampo NUMERO_SEQUENCIAL_ARQUIVO = new Campo(159, 164, NUMERICO);

    public static final ICampo LAYOUT_ARQUIVO = new Campo(165, 167, NUMERICO, "101");

    public static final ICampo DENSIDADE = new Campo(168, 172, NUMERICO, "0");

    public static final ICampo TIPO_ENTIDADE_SINDICAL = new Campo(173, 173, NUMERICO, "1");

    public static final ICampo CODIGO_SINDICAL_ENTIDADE_SINDICAL = new Campo(174, 178, NUMERICO, "0");

    public static final ICampo RESERVADO_EMPRESA = new Campo(179, 198);

    public static final ICampo VERSAO_APLICATIVO_CAIXA = new Campo(199, 202);

    public static final ICampo CNAB_3 = new Campo(203, 240);

    public HeaderArquivo101(String linha) throws Exception {
        super(linha);
    }
}
