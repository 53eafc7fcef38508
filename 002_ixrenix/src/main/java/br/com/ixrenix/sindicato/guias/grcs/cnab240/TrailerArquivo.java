/*
 * Lays out the file trailer line as constant Campo descriptors covering columns 1..240
 * contiguously. Column 8, declared with "9", is the identifying field, and the lot columns 4..7
 * are declared with "9999". The line holds two six-column counters for lots and records, and the
 * constructor only forwards the line to Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

public class TrailerArquivo extends Registro
{

	public static final ICampo CODIGO_DO_BANCO_NA_COMPENSACAO = new Campo(1,3,"104");
	public static final ICampo LOTE_DE_SERVICO = new Campo(4,7,"9999");
	@CampoIdentificador
	public static final ICampo REGISTRO_TRAILER_DE_ARQUIVO = new Campo(8,8,"9");
	public static final ICampo USO_EXCLUSIVO_FEBRABAN_1 = new Campo(9,17, FormatoCampo.ALFANUMERICO);
	/**
	 * Both counters are six columns wide, 18..23 and 24..29, and the remaining columns up to 240
	 * are split into two ALFANUMERICO fillers.
	 */
	public static final ICampo QUANTIDADE_DE_LOTES_DO_ARQUIVO = new Campo(18,23, FormatoCampo.NUMERICO);
	public static final ICampo QUANTIDADE_DE_REGISTROS_DO_ARQUIVO = new Campo(24,29, FormatoCampo.NUMERICO);
	public static final ICampo USO_EXCLUSIVO_FEBRABAN_2 = new Campo(30,35, FormatoCampo.ALFANUMERICO);
	public static final ICampo USO_EXCLUSIVO_FEBRABAN_3 = new Campo(36,240, FormatoCampo.ALFANUMERICO);

	public TrailerArquivo(String linha) throws TipoIncorretoException
	{
		super(linha);
	}
	

}
