/*
 * Layout of the detail record of the TCSFD0R8 file, in a fixed-width line that is 1355 positions
 * long. Each static ICampo names one field by its start and end positions and its format: numeric,
 * alphanumeric or day-month-year date. The fields tile the line with no gaps or overlaps, each
 * starting one position after the one before it ends. Changing the width of any field therefore
 * means shifting every field that follows it. The type marker in position 1 is "1", and it
 * separates this record from the header ("0") and the trailer ("9").
 */
package br.com.ixrenix.sindicato.guias.grcs.remessa;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.ICampo.FormatoCampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Detalhe do GRCS para TCSFD0R8.
 */
public class GrcsRemessaTCSFD0R8Detail extends Registro {

	/**
	 * Builds the record from one line of the file. Any exception raised by the Registro base class
	 * is passed on to the caller.
	 */
	public GrcsRemessaTCSFD0R8Detail(String linha) throws Exception {
		super(linha);
	}
	
	/**
	 * The fourth argument gives the field a preset value. Here it is the detail marker "1".
	 */
	public static final ICampo D_IDENT_REGISTRO_S = new Campo(1, 1, FormatoCampo.ALFANUMERICO, "1");
	/**
	 * A field's width is its end position minus its start position plus one. For example, 2 to 13
	 * gives 12 positions.
	 */
	public static final ICampo D_NUMERO_GRCS_S = new Campo(2, 13, FormatoCampo.NUMERICO);
	public static final ICampo D_NOME_CONTRIBUINTE_S = new Campo(14, 63, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_TIPO_DOCUMENTO_S = new Campo(64, 64, FormatoCampo.NUMERICO);
	public static final ICampo D_NUM_CONTRIB_S = new Campo(65, 78, FormatoCampo.NUMERICO);
	public static final ICampo D_TIPO_LOGRADOURO_S = new Campo(79, 81, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NOME_LOGRADOURO_S = new Campo(82, 131, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NUMERO_ENDERECO_S = new Campo(132, 138, FormatoCampo.NUMERICO);
	public static final ICampo D_COMPLMTO_ENDERECO_S = new Campo(139, 153, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NOME_BAIRRO_S = new Campo(154, 193, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_CODIGO_MUNICIPIO_S = new Campo(194, 200, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NOME_MUNICIPIO_S = new Campo(201, 235, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NUMERO_CEP_S = new Campo(236, 240, FormatoCampo.NUMERICO);
	public static final ICampo D_SUFIXO_CEP_S = new Campo(241, 243, FormatoCampo.NUMERICO);
	public static final ICampo D_SIGLA_UF_S = new Campo(244, 245, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_CNAE_S = new Campo(246, 249, FormatoCampo.NUMERICO);
	public static final ICampo D_DESCRICAO_CNAE_S = new Campo(250, 294, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_CNPJ_ENTIDADE_S = new Campo(295, 308, FormatoCampo.NUMERICO);
	public static final ICampo D_TP_LOGR_ENTIDADE_S = new Campo(309, 311, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NM_LOGR_ENTIDADE_S = new Campo(312, 361, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NUM_END_ENTIDADE_S = new Campo(362, 368, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_COMPL_END_ENTIDADE_S = new Campo(369, 383, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NM_BAIRRO_ENTIDADE_S = new Campo(384, 413, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_COD_MUNIC_ENTIDADE_S = new Campo(414, 420, FormatoCampo.NUMERICO);
	public static final ICampo D_NM_MUNIC_ENTIDADE_S = new Campo(421, 455, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NUM_CEP_ENTIDADE_S = new Campo(456, 460, FormatoCampo.NUMERICO);
	public static final ICampo D_SUF_CEP_ENTIDADE_S = new Campo(461, 463, FormatoCampo.NUMERICO);
	public static final ICampo D_UF_ENTIDADE_S = new Campo(464, 465, FormatoCampo.ALFANUMERICO);
	/**
	 * The *_BARRA fields run without a break from position 466 to position 509, which is 44
	 * positions. They split into 3 for the bank, 1 for the currency, 1 for the check digit, 4 for
	 * the factor and 10 for the value, and the remaining 25 are spread over the fields that
	 * follow.
	 */
	public static final ICampo D_BANCO_BARRA_S = new Campo(466, 468, FormatoCampo.NUMERICO);
	public static final ICampo D_MOEDA_BARRA_S = new Campo(469, 469, FormatoCampo.NUMERICO);
	public static final ICampo D_DV_BARRA_S = new Campo(470, 470, FormatoCampo.NUMERICO);
	public static final ICampo D_FATOR_BARRA_S = new Campo(471, 474, FormatoCampo.NUMERICO);
	public static final ICampo D_VALOR_BARRA_S = new Campo(475, 484, FormatoCampo.NUMERICO);
	public static final ICampo D_SICOB_BARRA_S = new Campo(485, 486, FormatoCampo.NUMERICO);
	public static final ICampo D_ENTIDADE_BARRA_S = new Campo(487, 491, FormatoCampo.NUMERICO);
	public static final ICampo D_TP_CONTRIB_BARRA_S = new Campo(492, 492, FormatoCampo.NUMERICO);
	public static final ICampo D_TP_ENTIDADE_BARRA_S = new Campo(493, 493, FormatoCampo.NUMERICO);
	public static final ICampo D_TCS_BARRA_S = new Campo(494, 495, FormatoCampo.NUMERICO);
	public static final ICampo D_CONTRIBUICAO_BARRA_S = new Campo(496, 507, FormatoCampo.NUMERICO);
	public static final ICampo D_EXERCICIO_BARRA_S = new Campo(508, 509, FormatoCampo.NUMERICO);
	public static final ICampo D_VR_CAP_EMPRESA_S = new Campo(510, 526, FormatoCampo.NUMERICO);
	public static final ICampo D_VR_CAP_ESTABELEC_S = new Campo(527, 543, FormatoCampo.NUMERICO);
	public static final ICampo D_QTE_EMPREG_ESTABEL_S = new Campo(544, 550, FormatoCampo.NUMERICO);
	public static final ICampo D_VR_REMUN_CONTRIB_S = new Campo(551, 567, FormatoCampo.NUMERICO);
	public static final ICampo D_QTE_EMPREG_CONTRB_S = new Campo(568, 574, FormatoCampo.NUMERICO);
	public static final ICampo D_LOCAL_S = new Campo(575, 604, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_AGENCIA_CEDENTE_S = new Campo(605, 608, FormatoCampo.NUMERICO);
	public static final ICampo D_TP_COD_CEDENTE_S = new Campo(609, 614, FormatoCampo.NUMERICO);
	public static final ICampo D_NOME_CEDENTE_S = new Campo(615, 664, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NUM_DOCUMENTO_S = new Campo(665, 676, FormatoCampo.NUMERICO);
	/**
	 * This date field takes up 10 positions, from 677 to 686. The dates in the header use 8
	 * positions with the same format.
	 */
	public static final ICampo D_DATA_PROCSSMTO_S = new Campo(677, 686, FormatoCampo.DATA_DDMMAAAA);
	/**
	 * Instructions (687 to 941) and the message to the contributor (942 to 1196) are the widest
	 * fields, with 255 positions each.
	 */
	public static final ICampo D_INSTRUCAO_PGTO_S = new Campo(687, 941, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_MSG_CONTRIBUINTE_S = new Campo(942, 1196, FormatoCampo.ALFANUMERICO);
	public static final ICampo D_NM_CATEGORIA_SIND_S = new Campo(1197, 1231, FormatoCampo.ALFANUMERICO);
	/**
	 * Monetary amounts such as this one are numeric fields of 17 positions (1232 to 1248), the
	 * same width as the other value fields in this record.
	 */
	public static final ICampo D_VALOR_GRCS_S = new Campo(1232, 1248, FormatoCampo.NUMERICO);
	public static final ICampo D_DATA_VENCIMENTO_S = new Campo(1249, 1258, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo D_DATA_EMISSAO_GRCS_S = new Campo(1259, 1268, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo D_VALOR_TOTAL_PAGO_S = new Campo(1269, 1285, FormatoCampo.NUMERICO);
	public static final ICampo D_DATA_PAGAMENTO_S = new Campo(1286, 1295, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo D_TIPO_ORIGEM_S = new Campo(1296, 1325, FormatoCampo.ALFANUMERICO);
	/**
	 * The last field ends at 1355, which matches the end of the header and trailer fillers, so all
	 * three record types have the same length.
	 */
	public static final ICampo D_SITUACAO_GRCS_S = new Campo(1326, 1355, FormatoCampo.ALFANUMERICO);
	
}
