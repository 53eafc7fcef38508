/*
 * Maps the file header line of a 240-column return file as constant descriptors covering columns 1
 * through 240 in order. Lot "0000", record type "0" and layout "060" are among the declared
 * literals. Unlike the cnab240 classes, no field here carries @CampoIdentificador, and the
 * constructor declares the broad Exception rather than TipoIncorretoException. The class keeps no
 * state beyond what Registro holds from the line.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;

/**
 * TABELA I – HEADER DO ARQUIVO – COBRANÇA
 *
 */
public class HeaderArquivo060 extends Registro
{

	public static final ICampo BANCO = new Campo(1,3, FormatoCampo.NUMERICO);
	public static final ICampo LOTE = new Campo(4,7, FormatoCampo.NUMERICO, "0000");
	public static final ICampo REGISTRO = new Campo(8,8, FormatoCampo.NUMERICO, "0");
	public static final ICampo CNAB_1 = new Campo(9,17);
	public static final ICampo INSCRICAO_TIPO = new Campo(18,18, FormatoCampo.NUMERICO, "2");
	/**
	 * This field spans 14 columns, 19..32. The lot header's INSCRICAO_NUMERO is one column longer,
	 * so the fields that follow it there start one column later than their counterparts here.
	 */
	public static final ICampo INSCRICAO_NUMERO = new Campo(19,32, FormatoCampo.NUMERICO);
	public static final ICampo CONVENIO = new Campo(33,52);
	public static final ICampo CC_AGENCIA_CODIGO = new Campo(53,57, FormatoCampo.NUMERICO);
	public static final ICampo CC_AGENCIA_DV = new Campo(58,58);
	public static final ICampo CC_CONTA_NUMERO = new Campo(59,70, FormatoCampo.NUMERICO);
	public static final ICampo CC_CONTA_DV = new Campo(71,71);
	public static final ICampo CC_DV = new Campo(72,72, "0");
	public static final ICampo NOME = new Campo(73,102);
	public static final ICampo NOME_BANCO = new Campo(103,132);
	public static final ICampo CNAB_2 = new Campo(133,142);
	public static final ICampo CODIGO = new Campo(143,143, FormatoCampo.NUMERICO, "2");
	/**
	 * The generation date and time sit side by side: 8 date columns (144..151), then 6 time
	 * columns (152..157). The six-column SEQUENCIA follows them.
	 */
	public static final ICampo DATA_GERACAO = new Campo(144,151, FormatoCampo.DATA_DDMMAAAA);
	public static final ICampo HORA_GERACAO = new Campo(152,157, FormatoCampo.HORA);
	public static final ICampo SEQUENCIA= new Campo(158,163, FormatoCampo.NUMERICO);
	public static final ICampo LAYOUT_ARQUIVO= new Campo(164,166, FormatoCampo.NUMERICO, "060");
	public static final ICampo DENSIDADE= new Campo(167,171, FormatoCampo.NUMERICO, "0");
	public static final ICampo RESERVADO_BANCO= new Campo(172,191);
	public static final ICampo RESERVADO_EMPRESA= new Campo(192,211);
	public static final ICampo CNAB_3 = new Campo(212,240);
	
	public HeaderArquivo060(String linha) throws Exception
	{
		super(linha);
	}
	

}
