/*
 * Lays out the lot trailer line. Column 8, declared with "5", is the identifying field. It is
 * followed by a six-column record count and three pairs, each made of a six-column title count and
 * a seventeen-column two-decimal total. The ranges run contiguously from 1 to 240, and the
 * constructor only forwards the line to Registro.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

public class TrailerLote extends Registro
{

	public static final ICampo CODIGO_DO_BANCO_NA_COMPENSACAO = new Campo(1,3, "104");
	public static final ICampo LOTE_DE_SERVICO = new Campo(4,7, FormatoCampo.NUMERICO,"1");
	@CampoIdentificador
	public static final ICampo REGISTRO_TRAILER_DO_LOTE = new Campo(8,8, "5");
	public static final ICampo USO_EXCLUSIVO_FEBRABAN_1 = new Campo(9,17, FormatoCampo.ALFANUMERICO);
	public static final ICampo QUANTIDADE_DE_REGISTROS_DO_LOTE = new Campo(18,23, FormatoCampo.NUMERICO);
	/**
	 * The three count/total pairs repeat the same 6 + 17 column pattern: 24..29 then 30..46,
	 * 47..52 then 53..69, and 70..75 then 76..92. Filler takes everything from 93 on.
	 */
	public static final ICampo QUANTIDADE_DE_TITULOS_EM_COBRANCA_1 = new Campo(24,29, FormatoCampo.NUMERICO);
	public static final ICampo VALOR_TOTAL_DOS_TITULOS_EM_CARTEIRAS_1 = new Campo(30,46, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo QUANTIDADE_DE_TITULOS_EM_COBRANCA_2 = new Campo(47,52, FormatoCampo.NUMERICO);
	public static final ICampo VALOR_TOTAL_DOS_TITULOS_EM_CARTEIRAS_2 = new Campo(53,69, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo QUANTIDADE_DE_TITULOS_EM_COBRANCA_3 = new Campo(70,75, FormatoCampo.NUMERICO);
	public static final ICampo VALOR_TOTAL_DOS_TITULOS_EM_CARTEIRAS_3 = new Campo(76,92, FormatoCampo.NUMERICO_2_DECIMAIS);
	public static final ICampo USO_EXCLUSIVO_FEBRABAN_2 = new Campo(93,240, FormatoCampo.ALFANUMERICO);

	public TrailerLote(String linha) throws TipoIncorretoException
	{
		super(linha);
	}
	

}
