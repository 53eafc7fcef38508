/*
 * Checks that the CNAB240 Retorno groups parsed lines into a file header, a file trailer and
 * batches, with each batch keeping its header and its segments in input order. It also checks that
 * segments outside a batch, or with an unknown letter, are rejected. The input is built from each
 * record object's own getLinha output.
 */
package br.com.ixrenix.cnab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.sindicato.guias.grcs.cnab240.*;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

public class RetornoCnab240Test {

	private static Retorno ler(IRegistro... registros) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (IRegistro r : registros)
			sb.append(r.getLinha()).append("\r\n");
		return new Retorno(new ByteArrayInputStream(sb.toString().getBytes("ISO-8859-1")));
	}

	@Test
	public void agrupaRegistrosEmArquivoELotes() throws Exception {
		SegmentoU u = new SegmentoU("");
		u.setAsDecimal(SegmentoU.VALOR_PAGO, new BigDecimal("10.5"), true);
		// T, U and Y fall into one batch in input order, and the U amount set as 10.5 reads back
		// as 10.50.
		Retorno r = ler(new HeaderArquivo101(""), new HeaderLote060(""), new SegmentoT(""), u, new SegmentoY(""),
				new TrailerLote(""), new TrailerArquivo(""));
		assertSame(HeaderArquivo101.class, r.getHeaderArquivo().getClass());
		assertSame(TrailerArquivo.class, r.getTrailerArquivo().getClass());
		assertEquals(1, r.getLotes().size());
		assertSame(HeaderLote060.class, r.getLotes().get(0).getHeader().getClass());
		List<IRegistro> segmentos = r.getLotes().get(0).getSegmentos();
		assertEquals(3, segmentos.size());
		assertSame(SegmentoT.class, segmentos.get(0).getClass());
		assertSame(SegmentoY.class, segmentos.get(2).getClass());
		assertEquals(new BigDecimal("10.50"), segmentos.get(1).getAsBigDecimal(SegmentoU.VALOR_PAGO));
	}

	@Test
	public void recusaSegmentoDesconhecidoOuForaDeLote() throws Exception {
		SegmentoT t = new SegmentoT("");
		// A segment with no batch header before it makes the whole read fail.
		assertThrows(BusinessException.class, () -> ler(new HeaderArquivo101(""), t, new TrailerArquivo("")));
		SegmentoT z = new SegmentoT("");
		z.set(SegmentoT.SEGMENTO, "Z", false);
		BusinessException e = assertThrows(BusinessException.class, () -> ler(new HeaderArquivo101(""), new HeaderLote060(""), z,
				new TrailerLote(""), new TrailerArquivo("")));
		// The unknown-letter error is the second entry in the list, at index 1.
		assertEquals("LINHA_NAO_IDENTIFICADA", e.getErrorList().get(1).getKey());
	}
}
