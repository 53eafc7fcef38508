/*
 * Layout of the trailer record of the TCSFD0R8 file: the marker "9", a 15-digit subtotal of
 * records, and a filler that pads the line out to 1355 positions.
 */
package br.com.ixrenix.sindicato.guias.grcs.remessa;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.ICampo.FormatoCampo;
import br.com.ixrenix.cnab.Registro;

/**
 * Trailler do GRCS para TCSFD0R8.
 */
public class GrcsRemessaTCSFD0R8Trailler extends Registro {

	public GrcsRemessaTCSFD0R8Trailler(String linha) throws Exception {
		super(linha);
	}

	/**
	 * The subtotal occupies positions 2 to 16, that is 15 digits. The filler then runs from
	 * position 17 to 1355.
	 */
	public static final ICampo T1_IDENT_REGISTRO_S = new Campo(1, 1, FormatoCampo.NUMERICO, "9");
	public static final ICampo T1_SUB_TOTAL_REGTOS_S = new Campo(2, 16, FormatoCampo.NUMERICO);
	public static final ICampo FILLER = new Campo(17, 1355, FormatoCampo.ALFANUMERICO);

}
