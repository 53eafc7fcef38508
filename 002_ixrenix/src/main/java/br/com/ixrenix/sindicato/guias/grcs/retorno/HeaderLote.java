/*
 * Describes a batch header line as static field definitions, each a 1-based inclusive character
 * range with a format and, for some, an extra string argument. Retorno builds this class when
 * zero-based index 7 of a line is '1' and starts a new Lote with it.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.DATA_DDMMAAAA;
import static br.com.ixrenix.cnab.ICampo.FormatoCampo.NUMERICO;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

public class HeaderLote extends Registro {

	public static final ICampo BANCO = new Campo(1, 3, NUMERICO);

	public static final ICampo LOTE = new Campo(4, 7, NUMERICO, "1");

	/**
	 * The '1' here matches the record type Retorno dispatches on to create this class.
	 */
	public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "1");

	public static final ICampo OPERACAO = new Campo(9, 9, "T");

	public static final ICampo SERVICO = new Campo(10, 11, NUMERICO, "01");

	public static final ICampo CNAB_1 = new Campo(12, 13);

	public static final ICampo LAYOUT_LOTE = new Campo(14, 16, NUMERICO, "030");

	public static final ICampo CNAB_2 = new Campo(17, 17);

	public static final ICampo INSCRICAO_TIPO = new Campo(18, 18, NUMERICO, "2");

	/**
	 * Fifteen characters, 19 to 33, one more than the file header's field, which shifts CONVENIO
	 * and everything after it one position right: CONVENIO starts at 34 here but at 33 there.
	 */
	public static final ICampo INSCRICAO_NUMERO = new Campo(19, 33, NUMERICO);

	public static final ICampo CONVENIO = new Campo(34, 53);

	public static final ICampo CC_AGENCIA_CODIGO = new Campo(54, 58, NUMERICO);

	public static final ICampo CC_AGENCIA_DV = new Campo(59, 59, NUMERICO);

	public static final ICampo CC_CONTA_NUMERO = new Campo(60, 71, NUMERICO);

	public static final ICampo CC_CONTA_DV = new Campo(72, 72, NUMERICO);

	public static final ICampo CC_DV = new Campo(73, 73, NUMERICO, "0");

	public static final ICampo NOME = new Campo(74, 103);

	public static final ICampo INFORMACAO_1 = new Campo(104, 143);

	public static final ICampo INFORMACAO_2 = new Campo(144, 183);

	public static final ICampo NUMERO_REM_RET = new Campo(184, 191, NUMERICO, "0");

	public static final ICampo DATA_GRAVACAO = new Campo(192, 199, DATA_DDMMAAAA);

	public static final ICampo DATA_CREDITO = new Campo(200, 207, DATA_DDMMAAAA);

	public static final ICampo CNAB_3 = new Campo(208, 240);

	public HeaderLote(String linha) throws Exception {
		super(linha);
	}
}
