/*
 * Describes the layout of a 240-column segment U detail line as a set of constant Campo
 * descriptors. Each descriptor gives the first and last column it occupies, and most also give a
 * format; some also carry a literal value. The ranges tile columns 1 through 240 with no gaps or
 * overlaps, so resizing one field means shifting every field after it. The constructor only
 * forwards the raw line to Registro, and the class keeps no state of its own.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

public class SegmentoU extends Registro
{

	/**
	 * Column ranges are inclusive, so 1..3 spans three columns, which matches the three characters
	 * of the "104" literal this field is declared with.
	 */
	public static final ICampo BANCO = new Campo(1,3, FormatoCampo.NUMERICO, "104");
	public static final ICampo LOTE = new Campo(4,7, FormatoCampo.NUMERICO, "1");
	public static final ICampo REGISTRO = new Campo(8,8, FormatoCampo.NUMERICO, "3");
	public static final ICampo NUMERO_REGISTRO = new Campo(9,13, FormatoCampo.NUMERICO);
	/**
	 * SEGMENTO is the only field here marked as the identifier. Its single column 14 carries the
	 * "U" literal, while SegmentoY declares "Y" at the same column.
	 */
	@CampoIdentificador
	public static final ICampo SEGMENTO = new Campo(14,14, FormatoCampo.ALFANUMERICO, "U");
	public static final ICampo CNAB_1 = new Campo(15,15, FormatoCampo.ALFANUMERICO);
	public static final ICampo CODIGO_MOVIMENTO = new Campo(16,17, FormatoCampo.NUMERICO);
	public static final ICampo CAPITAL_SOCIAL_EMPRESA = new Campo(18,30, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo CAPITAL_SOCIAL_ESTABELECIMENTO = new Campo(31,43, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo NUMERO_EMPREGADOS_CONTRIBUINTE = new Campo(44,52, FormatoCampo.NUMERICO);
	public static final ICampo TOTAL_REMUNERACAO = new Campo(53,65, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo TOTAL_EMPREGADOS_ESTABELECIMENTO = new Campo(66,74, FormatoCampo.NUMERICO);
	public static final ICampo CODIGO_CNAE_CONTRIBUINTE = new Campo(75,79, FormatoCampo.NUMERICO);
	public static final ICampo TIPO_ENTIDADE_SINDICAL = new Campo(80,80, FormatoCampo.NUMERICO, "1");
	public static final ICampo CODIGO_ENTIDADE_SINDICAL = new Campo(81,85, FormatoCampo.NUMERICO);
	public static final ICampo TIPO_ARRECADACAO = new Campo(86,86, FormatoCampo.ALFANUMERICO);
	/**
	 * The four money fields 87..101, 102..116, 117..131 and 132..146 sit back to back, and each is
	 * 15 columns wide (101 - 87 + 1).
	 */
	public static final ICampo VALOR_PAGO = new Campo(87,101, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo VALOR_LIQUIDO = new Campo(102,116, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo VALOR_ACRESCIMO = new Campo(117,131, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo OUTROS_CREDITOS = new Campo(132,146, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo DATA_OCORRENCIA = new Campo(147,154, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo DATA_CREDITO = new Campo(155,162, FormatoCampo.DATA_DDMMAAAA);
	/**
	 * Unlike its neighbours, this field is declared with only a column range and no FormatoCampo.
	 */
	public static final ICampo CNAB_1_1 = new Campo(163,166);
	public static final ICampo DATA_DEBITO_TARIFA = new Campo(167,174, FormatoCampo.DATA_DDMMAAAA);
	
	/*
	 * Código do pagador no banco pagadores da Febraban, referente a 1ª carteira liquidante. Caso a 1ª carteira liquidante não possua código válido, colocar zeros.
	 * Utilizando este campo, não é necessário informar os campos 20 a 23
	 */
	public static final ICampo CODIGO_PAGADOR_NO_BANCO_PAGADORES = new Campo(175,189, FormatoCampo.NUMERICO);
	public static final ICampo CNAB_2 = new Campo(190,219, FormatoCampo.NUMERICO);
	public static final ICampo CNAB_3 = new Campo(220,240, FormatoCampo.ALFANUMERICO);
	
	/**
	 * Hands the line straight to Registro, so any TipoIncorretoException comes from there.
	 */
	public SegmentoU(String linha) throws TipoIncorretoException
	{
		super(linha);
	}
}
