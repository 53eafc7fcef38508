/*
 * Declares the column layout of a 240-column segment Y detail line as constant Campo descriptors
 * whose inclusive ranges run from 1 to 240 without gaps. Several fields carry literal values: bank
 * "104", lot "1", record type "3", segment "Y" and the "53"/"01"/"01" type and quantity codes. The
 * constructor only forwards the line to Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

public class SegmentoY extends Registro
{

	/**
	 * This is the three-argument form, giving a range plus a literal and no FormatoCampo. The
	 * record-type and segment fields use the same form.
	 */
	public static final ICampo CODIGO_DO_BANCO_NA_COMPENSACAO = new Campo(1,3,"104");
	public static final ICampo LOTE_DE_SERVICO = new Campo(4,7, FormatoCampo.NUMERICO,"1");
	public static final ICampo REGISTRO_DETALHE = new Campo(8,8, "3");
	public static final ICampo NUMERO_SEQUENCIAL_DO_REGISTRO_NO_LOTE = new Campo(9,13, FormatoCampo.NUMERICO);
	@CampoIdentificador
	public static final ICampo CODIGO_SEGMENTO_DO_REGISTRO_DETALHE = new Campo(14,14, "Y");
	public static final ICampo USO_EXCLUSIVO_FEBRABAN = new Campo(15,15, FormatoCampo.ALFANUMERICO);
	public static final ICampo CODIGO_DE_MOVIMENTO = new Campo(16,17, FormatoCampo.NUMERICO);
	public static final ICampo TIPO_REGISTRO = new Campo(18,19, FormatoCampo.NUMERICO, "53");
	public static final ICampo TIPO_PAGAMENTO = new Campo(20,21, FormatoCampo.NUMERICO, "01");
	public static final ICampo QUANTIDADE_PAGAMENTO = new Campo(22,23, FormatoCampo.NUMERICO, "01");
	public static final ICampo TIPO_VALOR_MAXIMO = new Campo(24,24, FormatoCampo.NUMERICO, "0");
	public static final ICampo VALOR_MAXIMO = new Campo(25,39, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo TIPO_VALOR_MINIMO = new Campo(40,40, FormatoCampo.NUMERICO, "0");
	public static final ICampo VALOR_MINIMO = new Campo(41,55, FormatoCampo.NUMERICO_2_DECIMAIS);
	/**
	 * Takes the rest of the line, 56..240, which is 185 columns, so the last field ends exactly at
	 * column 240.
	 */
	public static final ICampo USO_EXCLUSIVO = new Campo(56,240, FormatoCampo.ALFANUMERICO);
	
	public SegmentoY(String linha) throws TipoIncorretoException
	{
		super(linha);
	}

}
