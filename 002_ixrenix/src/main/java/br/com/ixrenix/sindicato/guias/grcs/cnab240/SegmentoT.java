/*
 * Describes the T detail segment, one of the three segment kinds Retorno registers. It carries the
 * beneficiary's bank and agency, the nosso numero, a document number split into month, slash and
 * year, the due date, face value, collecting bank, payer identity, fees and occurrence reasons.
 * Fields tile columns 1 to 240 with no gap, and the segment letter "T" at column 14 is the
 * identifier-marked field. The constructor passes the raw line to Registro and declares only
 * TipoIncorretoException.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.*;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

// Segmento T - Dados das GRCSU
public class SegmentoT extends Registro {

    public static final ICampo BANCO = new Campo(01, 03, NUMERICO, "104");
    public static final ICampo LOTE = new Campo(04, 07, NUMERICO, "1");
    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "3");
    public static final ICampo NUMERO_REGISTRO = new Campo(9, 13, NUMERICO);
    @CampoIdentificador
    public static final ICampo SEGMENTO = new Campo(14, 14, ALFANUMERICO, "T");
    public static final ICampo CNAB_1 = new Campo(15, 15, ALFANUMERICO);
    public static final ICampo CODIGO_MOVIMENTO = new Campo(16, 17, NUMERICO);
    public static final ICampo CC_AGENCIA_CODIGO = new Campo(18, 22, NUMERICO);
    public static final ICampo CC_AGENCIA_DV = new Campo(23, 23, NUMERICO);
    public static final ICampo CODIGO_BENEFICIARIO = new Campo(24, 30, NUMERICO);
    public static final ICampo CNAB_1_1 = new Campo(31, 33);
    public static final ICampo NUMERO_BANCO = new Campo(34, 36, NUMERICO);
    public static final ICampo CNAB_1_2 = new Campo(37, 40);
    /**
     * Both nosso numero parts are ALFANUMERICO in this segment: two columns of modality followed
     * by fifteen of identifier, covering 41 to 57.
     */
    public static final ICampo NOSSO_NUMERO_MODALIDADE = new Campo(41, 42, ALFANUMERICO);
    public static final ICampo NOSSO_NUMERO_ID = new Campo(43, 57, ALFANUMERICO);
    public static final ICampo CNAB_1_3 = new Campo(58, 58);
    public static final ICampo CODIGO_CARTEIRA = new Campo(59, 59, NUMERICO);
    /**
     * The document number is split into three fields that together span 11 columns from 60 to 70:
     * six numeric columns, a literal "/" at 66, then four numeric columns.
     */
    public static final ICampo SEU_NUMERO_MES = new Campo(60, 65, NUMERICO);
    public static final ICampo SEU_NUMERO_BARRA = new Campo(66, 66, "/");
    public static final ICampo SEU_NUMERO_EXERCICIO = new Campo(67, 70, NUMERICO);
    public static final ICampo CNAB_1_4 = new Campo(71, 74, ALFANUMERICO);
    public static final ICampo DATA_VENCIMENTO = new Campo(75, 82, DATA_DDMMAAAA);
    /**
     * The title value and the fee at 200 to 214 are each 15 columns wide and both use the
     * two-decimal format.
     */
    public static final ICampo VALOR_TITULO = new Campo(83, 97, NUMERICO_2_DECIMAIS);
    public static final ICampo BANCO_COBR_RECEB = new Campo(98, 100, NUMERICO);
    public static final ICampo AGENCIA_COBR_RECEB = new Campo(101, 105, NUMERICO);
    public static final ICampo AGENCIA_DV = new Campo(106, 106, NUMERICO);
    public static final ICampo USO_EMPRESA = new Campo(107, 131, ALFANUMERICO);
    public static final ICampo CODIGO_MOEDA = new Campo(132, 133, NUMERICO, "09");
    public static final ICampo SACADO_INSCRICAO_TIPO = new Campo(134, 134, NUMERICO);
    public static final ICampo SACADO_INSCRICAO_NUMERO = new Campo(135, 149, NUMERICO);
    public static final ICampo SACADO_NOME = new Campo(150, 189, ALFANUMERICO);
    public static final ICampo CNAB_1_5 = new Campo(190, 199, ALFANUMERICO);
    public static final ICampo VALOR_TARIFA_CUSTAS = new Campo(200, 214, NUMERICO_2_DECIMAIS);
    /**
     * Occurrence reasons take ten alphanumeric columns, 215 to 224, leaving 16 reserved columns to
     * reach 240.
     */
    public static final ICampo MOTIVO_OCORRENCIA = new Campo(215, 224, ALFANUMERICO);
    public static final ICampo CNAB_2 = new Campo(225, 240, ALFANUMERICO);

    public SegmentoT(String linha) throws TipoIncorretoException {
        super(linha);
    }

}
