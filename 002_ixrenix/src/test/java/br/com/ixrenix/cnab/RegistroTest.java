/*
 * Tests the fixed-width CNAB record classes on made-up lines. They read header and T/U segment
 * fields of a return file, format a 1355-character remittance detail, reject lines of the wrong
 * type, length or format, and parse a whole return file into batches. The helper linha builds
 * lines from 240 blanks, so any field left unset reads as spaces.
 */
package br.com.ixrenix.cnab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.sindicato.guias.grcs.cnab240.HeaderArquivo101;
import br.com.ixrenix.sindicato.guias.grcs.remessa.GrcsRemessaTCSFD0R8Detail;
import br.com.ixrenix.sindicato.guias.grcs.retorno.HeaderArquivo;
import br.com.ixrenix.sindicato.guias.grcs.retorno.Retorno;
import br.com.ixrenix.sindicato.guias.grcs.retorno.Segmento;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoT;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoU;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class RegistroTest {

	/** Linha de 240 brancos com os valores nas posições (base 1) dadas em pares */
	static String linha(Object... pares) {
		// Each pair overwrites the blanks from its 1-based position with the value. For example,
		// (8, "3") puts '3' at index 7, the column these tests change to mark each kind of record.
		StringBuilder sb = new StringBuilder(" ".repeat(240));
		for (int i = 0; i < pares.length; i += 2) {
			// Pairs must alternate Integer and String, or the casts fail.
			int inicio = (Integer) pares[i] - 1;
			sb.replace(inicio, inicio + ((String) pares[i + 1]).length(), (String) pares[i + 1]);
		}
		return sb.toString();
	}

	static final String HEADER = linha(1, "104", 4, "0000", 8, "0", 144, "15032024", 152, "093015", 158, "000042");
	static final String T = linha(8, "3", 14, "T", 74, "31012024", 82, "000000000012345", 134, "000000000098765");
	static final String U = linha(8, "3", 14, "U", 18, "000000000000150", 78, "000000000012495", 138, "05022024", 154, "06");

	static String fmt(String padrao, Calendar c) {
		return new SimpleDateFormat(padrao).format(c.getTime());
	}

	@Test
	public void leHeaderESegmentosTU() throws Exception {
		HeaderArquivo h = new HeaderArquivo(HEADER);
		assertEquals("104", h.get(HeaderArquivo.BANCO));
		assertEquals("15/03/2024", fmt("dd/MM/yyyy", h.getAsCalendar(HeaderArquivo.DATA_GERACAO)));
		assertEquals("09:30:15", fmt("HH:mm:ss", h.getAsCalendar(HeaderArquivo.HORA_GERACAO)));
		// The sequence field "000042" reads as 42 with no decimals.
		assertEquals(new BigDecimal("42"), h.getAsBigDecimal(HeaderArquivo.SEQUENCIA));

		SegmentoT t = new SegmentoT(T);
		assertEquals("31/01/2024", fmt("dd/MM/yyyy", t.getAsCalendar(SegmentoT.DATA_VENCIMENTO)));
		// The fifteen digits ending in 12345 are read with two implied decimals, which gives
		// 123.45.
		assertEquals(new BigDecimal("123.45"), t.getAsBigDecimal(SegmentoT.VALOR_TITULO));
		assertEquals("000000000098765", t.get(SegmentoT.SACADO_INSCRICAO_NUMERO));

		SegmentoU u = new SegmentoU(U);
		// The digits ending in 150 keep scale 2, so the expected value is written as 1.50 to
		// satisfy BigDecimal.equals.
		assertEquals(new BigDecimal("1.50"), u.getAsBigDecimal(SegmentoU.VALOR_ACRESCIMO));
		assertEquals(new BigDecimal("124.95"), u.getAsBigDecimal(SegmentoU.VALOR_PAGO));
		assertEquals("05/02/2024", fmt("dd/MM/yyyy", u.getAsCalendar(SegmentoU.DATA_OCORRENCIA)));
		// An all-blank date field gives null, not an exception.
		assertNull(u.getAsCalendar(SegmentoU.DATA_CREDITO));
		// get returns the raw field with its trailing blanks, because only two characters were
		// written into a four-wide field.
		assertEquals("06  ", u.get(SegmentoU.OCORRENCIA_CODIGO));
	}

	@Test
	public void formataDetalheDaRemessa() throws Exception {
		// Starts from an empty string. The calls below with false as the last argument show values
		// being cut, stripped or padded to fit their fields.
		GrcsRemessaTCSFD0R8Detail d = new GrcsRemessaTCSFD0R8Detail("");
		d.set(GrcsRemessaTCSFD0R8Detail.D_NUMERO_GRCS_S, "12345", false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_NOME_CONTRIBUINTE_S, "[nd]" + "X".repeat(60), false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_NUM_CONTRIB_S, "11.222.333/0001-81", false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_QTE_EMPREG_ESTABEL_S, "", false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_MSG_CONTRIBUINTE_S, "um\ndois", false);
		d.setAsDecimal(GrcsRemessaTCSFD0R8Detail.D_VALOR_GRCS_S, new BigDecimal("1234.5"), false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_DATA_VENCIMENTO_S, "31.01.2024", false);
		d.set(GrcsRemessaTCSFD0R8Detail.D_SITUACAO_GRCS_S, "2", false);
		String l = d.getLinha();
		assertEquals(1355, l.length());
		// A leading 1 comes first, then the number padded with zeros to twelve digits, then the
		// 64-character name cut to its first 50 characters.
		assertEquals("1000000012345[nd]" + "X".repeat(46), l.substring(0, 63));
		// The punctuation is removed from the document number, which leaves fourteen digits.
		assertEquals("11222333000181", l.substring(64, 78));
		// An empty numeric field is written as zeros.
		assertEquals("0000000", l.substring(543, 550));
		// The line break becomes a space and the text is padded with blanks.
		assertEquals("um dois ", l.substring(941, 949));
		// 1234.5 is written with two implied decimals, as 123450 padded on the left to seventeen
		// digits.
		assertEquals("00000000000123450", l.substring(1231, 1248));
		assertEquals("31.01.2024", l.substring(1248, 1258));
		// The last field holds 2 followed by blanks up to the end of the line at 1355.
		assertEquals("2" + " ".repeat(29), l.substring(1325));
		// With true, a value longer than the twelve-digit field throws TipoIncorretoException
		// instead of being cut.
		assertThrows(TipoIncorretoException.class, () -> d.set(GrcsRemessaTCSFD0R8Detail.D_NUMERO_GRCS_S, "1234567890123", true));
		// A day that does not exist in its month is rejected as well.
		assertThrows(TipoIncorretoException.class, () -> d.set(GrcsRemessaTCSFD0R8Detail.D_DATA_VENCIMENTO_S, "31.02.2024", true));
	}

	private static Registro t240(String linha) throws Exception {
		// Uses the CNAB240 SegmentoT, not the return-package SegmentoT imported above, so the line
		// goes through that class's checks.
		return new br.com.ixrenix.sindicato.guias.grcs.cnab240.SegmentoT(linha);
	}

	private static void recusa(String chave, String linha) {
		TipoIncorretoException e = assertThrows(TipoIncorretoException.class, () -> t240(linha));
		// Only the first error's key is compared.
		assertEquals(chave, e.getErrorList().get(0).getKey());
	}

	@Test
	public void recusaLinhaDeOutroTipoTamanhoOuFormato() throws Exception {
		// A blank segment is written and then parsed back, which gives a line known to be valid
		// that the cases below change.
		String t = t240(t240("").getLinha()).getLinha();
		recusa("TIPO_INCORRETO", new HeaderArquivo101("").getLinha());
		// One character too short.
		recusa("TAMANHO_INCORRETO", t.substring(1));
		// A day that does not exist is written into the due-date columns 75 to 82.
		recusa("FORMATO_INCORRETO", t.substring(0, 74) + "31022024" + t.substring(82));
		// A comma is placed inside the value field, columns 83 to 97.
		recusa("FORMATO_INCORRETO", t.substring(0, 82) + "0000000000123,4" + t.substring(97));
	}

	@Test
	public void retornoLeArquivoInteiro() throws Exception {
		// Column 8 holds 0, 1, 3, 5 and 9 for the file header, batch header, segments, batch
		// trailer and file trailer. The T and U lines come back paired in one Segmento of the
		// single batch.
		String arquivo = String.join("\n", HEADER, linha(8, "1"), T, U, linha(8, "5"), linha(8, "9"));
		Retorno r = new Retorno(new ByteArrayInputStream(arquivo.getBytes()));
		assertEquals(1, r.getArquivo().getLotes().size());
		Segmento s = r.getArquivo().getLotes().get(0).getSegmentosTU().get(0);
		assertEquals("31/01/2024", fmt("dd/MM/yyyy", s.getSegmentoT().getAsCalendar(SegmentoT.DATA_VENCIMENTO)));
		assertEquals(new BigDecimal("124.95"), s.getSegmentoU().getAsBigDecimal(SegmentoU.VALOR_PAGO));
		// A single line with 7 in column 8 is not accepted as a file.
		assertThrows(BusinessException.class, () -> new Retorno(new ByteArrayInputStream(linha(8, "7").getBytes())));
	}
}
