/*
 * Layout of the header record of the TCSFD0R8 file. Like the detail, its ICampo positions are
 * contiguous over a 1355-position line. The first position carries the marker "0". The identifying
 * fields of the header fill positions up to 112, and a filler takes up the rest of the line.
 */
package br.com.ixrenix.sindicato.guias.grcs.remessa;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.ICampo.FormatoCampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Cabeçalho do GRCS para TCSFD0R8.
 */
public class GrcsRemessaTCSFD0R8Header extends Registro {

	public GrcsRemessaTCSFD0R8Header(String linha) throws Exception {
		super(linha);
	}

	/**
	 * Positions 16 to 29 make 14 digits, the length of a CNPJ. The entity CNPJ appears again at 96
	 * to 109.
	 */
	public static final ICampo H1_IDENT_REGISTRO_S = new Campo(1, 1, FormatoCampo.NUMERICO, "0");
	
	public static final ICampo WNAI_DAT_GER = new Campo(2, 9, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo WNAI_HMS_GER = new Campo(10, 15, FormatoCampo.HORA);
	public static final ICampo WNAI_CNPJ_ENT = new Campo(16, 29, FormatoCampo.NUMERICO);
	/**
	 * The literal "." at position 30 and the literal "T" at position 34 are fixed separators. They
	 * split the numeric groups at 16 to 29, 31 to 33 and 35 to 37.
	 */
	public static final ICampo WNAI_FIXO_PTO = new Campo(30, 30, FormatoCampo.ALFANUMERICO, ".");
	public static final ICampo WNAI_COD_FUNC = new Campo(31, 33, FormatoCampo.NUMERICO);
	public static final ICampo WNAI_FIXO_T = new Campo(34, 34, FormatoCampo.ALFANUMERICO, "T");
	public static final ICampo WNAI_NU_NSA = new Campo(35, 37, FormatoCampo.NUMERICO);
	public static final ICampo WNAI_TIP_ENT = new Campo(38, 38, FormatoCampo.NUMERICO);
	public static final ICampo WNAI_COD_ENT = new Campo(39, 43, FormatoCampo.NUMERICO);
	public static final ICampo WNAI_DAT_LCTO = new Campo(44, 51, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo WNAI_DAT_PROC = new Campo(52, 59, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo WNAI_DES_FUNC = new Campo(60, 81, FormatoCampo.ALFANUMERICO);
	
	
	public static final ICampo H1_VERSAO_HIBRIDO_S = new Campo(82, 89, FormatoCampo.ALFANUMERICO);
	public static final ICampo H1_TIPO_ENTIDADE_S = new Campo(90, 90, FormatoCampo.NUMERICO);
	public static final ICampo H1_COD_ENTIDADE_S = new Campo(91, 95, FormatoCampo.NUMERICO);
	public static final ICampo H1_CNPJ_ENTIDADE_S = new Campo(96, 109, FormatoCampo.NUMERICO);
	public static final ICampo H1_COD_ENVIO_S = new Campo(110, 110, FormatoCampo.NUMERICO, "2");
	public static final ICampo H1_TIPO_INFORMACAO_S = new Campo(111, 112, FormatoCampo.NUMERICO, "2");
	/**
	 * The filler spans 1243 positions, from 113 to 1355, so that the header is as long as a detail
	 * line.
	 */
	public static final ICampo FILLER = new Campo(113, 1355, FormatoCampo.ALFANUMERICO);
}
