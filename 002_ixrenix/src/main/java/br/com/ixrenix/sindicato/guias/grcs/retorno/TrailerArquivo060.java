/*
 * Maps the return file trailer. It declares lot "9999" and record type "9", then three six-column
 * counters: lots (declared "1"), records, and reconciled accounts (declared "0"). Filler runs from
 * column 36 to 240, and the constructor only forwards the line to Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

public class TrailerArquivo060 extends Registro
{

	public static final ICampo BANCO = new Campo(1,3, FormatoCampo.NUMERICO);
	public static final ICampo LOTE = new Campo(4,7, FormatoCampo.NUMERICO, "9999");
	public static final ICampo REGISTRO = new Campo(8,8, FormatoCampo.NUMERICO, "9");
	public static final ICampo CNAB_1 = new Campo(9,17);
	public static final ICampo QTD_LOTES = new Campo(18,23, FormatoCampo.NUMERICO, "1");
	public static final ICampo QTD_REGISTROS = new Campo(24,29, FormatoCampo.NUMERICO);
	public static final ICampo QTD_CONTAS_CONCIL = new Campo(30,35, FormatoCampo.NUMERICO, "0");
	public static final ICampo CNAB_2 = new Campo(36,240);
	
	public TrailerArquivo060(String linha) throws Exception
	{
		super(linha);
	}
}
