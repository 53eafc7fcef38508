/*
 * Maps the lot trailer of the return file. It declares record type "5" and a six-column record
 * count, then four TC_ quantity/value pairs of six plus seventeen columns each. An eight-column
 * notice number declared with "0" follows, and filler runs to column 240. The constructor only
 * forwards the line to Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

public class TrailerLote030 extends Registro
{

	public static final ICampo BANCO = new Campo(1,3, FormatoCampo.NUMERICO);
	public static final ICampo LOTE = new Campo(4,7, FormatoCampo.NUMERICO, "1");
	public static final ICampo REGISTRO = new Campo(8,8, FormatoCampo.NUMERICO, "5");
	public static final ICampo CNAB_1 = new Campo(9,17);
	public static final ICampo QTD_REGISTROS = new Campo(18,23, FormatoCampo.NUMERICO);
	/**
	 * Each TC_ pair advances by 23 columns: 24..29/30..46, 47..52/53..69, 70..75/76..92 and
	 * 93..98/99..115.
	 */
	public static final ICampo TC_SIMPLES_QTD = new Campo(24,29, FormatoCampo.NUMERICO, "0");
	public static final ICampo TC_SIMPLES_VALOR = new Campo(30,46, FormatoCampo.NUMERICO_2_DECIMAIS, "0");
	public static final ICampo TC_VINCULADA_QTD = new Campo(47,52, FormatoCampo.NUMERICO, "0");
	public static final ICampo TC_VINCULADA_VALOR = new Campo(53,69, FormatoCampo.NUMERICO_2_DECIMAIS, "0");
	public static final ICampo TC_CAUCIONADA_QTD = new Campo(70,75, FormatoCampo.NUMERICO, "0");
	public static final ICampo TC_CAUCIONADA_VALOR = new Campo(76,92, FormatoCampo.NUMERICO_2_DECIMAIS, "0");
	public static final ICampo TC_DESCONTADA_QTD = new Campo(93,98, FormatoCampo.NUMERICO, "0");
	public static final ICampo TC_DESCONTADA_VALOR = new Campo(99,115, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo NUMERO_AVISO = new Campo(116,123, "0");
	/**
	 * Filler from 124 to 240, 117 columns, closes the line.
	 */
	public static final ICampo CNAB_2 = new Campo(124,240);
	
	public TrailerLote030(String linha) throws Exception
	{
		super(linha);
	}
	

}
