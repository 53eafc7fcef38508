/*
 * Describes the Q detail segment, which holds the payer's identification, address and company
 * figures such as capital, employee counts, payroll and CNAE code. Fields tile columns 1 to 240
 * without gaps, and the segment letter "Q" at column 14 is the identifier-marked field. The
 * constructor passes the raw line to Registro and declares only TipoIncorretoException.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.*;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

// Segmento Q - Dados do Sacado
public class SegmentoQ extends Registro {

    public static final ICampo CODIGO_DO_BANCO_NA_COMPENSACAO = new Campo(01, 03, NUMERICO, "104");
    public static final ICampo LOTE_DE_SERVICO = new Campo(04, 07, NUMERICO);
    /**
     * Record type "3" is given without a format here, whereas SegmentoT declares the same column
     * as NUMERICO.
     */
    public static final ICampo REGISTRO_DETALHE = new Campo(8, 8, "3");
    public static final ICampo NUMERO_SEQUENCIAL_DO_REGISTRO_NO_LOTE = new Campo(9, 13, NUMERICO);
    @CampoIdentificador
    public static final ICampo CODIGO_SEGMENTO_DO_REGISTRO_DETALHE = new Campo(14, 14, "Q");
    public static final ICampo USO_EXCLUSIVO_FEBRABAN = new Campo(15, 15, ALFANUMERICO);
    public static final ICampo CODIGO_DE_MOVIMENTO = new Campo(16, 17, NUMERICO);
    public static final ICampo TIPO_DE_INSCRICAO = new Campo(18, 18, NUMERICO);
    /**
     * The inscription number spans 15 columns, 19 to 33, one wider than the 14-column number at 19
     * to 32 in both header classes.
     */
    public static final ICampo NUMERO_DE_INSCRICAO = new Campo(19, 33, NUMERICO);
    public static final ICampo NOME = new Campo(34, 73, ALFANUMERICO);
    public static final ICampo ENDERECO = new Campo(74, 113, ALFANUMERICO);
    public static final ICampo BAIRRO = new Campo(114, 128, ALFANUMERICO);
    public static final ICampo CEP = new Campo(129, 136, NUMERICO);
    public static final ICampo CIDADE = new Campo(137, 151, ALFANUMERICO);
    public static final ICampo UNIDADE_DA_FEDERACAO = new Campo(152, 153, ALFANUMERICO);
    /**
     * Capital and remuneration fields are each 13 columns wide and read with the two-decimal
     * format.
     */
    public static final ICampo CAPITAL_SOCIAL_EMPRESA = new Campo(154, 166, NUMERICO_2_DECIMAIS);
    public static final ICampo CAPITAL_SOCIAL_ESTABELECIMENTO = new Campo(167, 179, NUMERICO_2_DECIMAIS);
    public static final ICampo NUMERO_EMPREGADOS_CONTRIBUINTE = new Campo(180, 188, NUMERICO);
    public static final ICampo TOTAL_REMUNERACAO_CONTRIBUINTE = new Campo(189, 201, NUMERICO_2_DECIMAIS);
    public static final ICampo NUMERO_EMPREGADOS_ESTABELECIMENTO = new Campo(202, 210, NUMERICO);
    public static final ICampo CODIGO_CNAE_CONTRIBUINTE = new Campo(211, 215, NUMERICO);
    public static final ICampo TIPO_ENTIDADE_SINDICAL = new Campo(216, 216, NUMERICO, "1");
    public static final ICampo CODIGO_ENTIDADE_SINDICAL = new Campo(217, 221, NUMERICO);
    /**
     * The trailing 19 columns, 222 to 240, close the line so the total width reaches 240.
     */
    public static final ICampo USO_EXCLUSIVO = new Campo(222, 240, ALFANUMERICO);

    public SegmentoQ(String linha) throws TipoIncorretoException {
        super(linha);
    }
}
