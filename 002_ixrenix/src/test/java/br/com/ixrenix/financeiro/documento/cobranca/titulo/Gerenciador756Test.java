/*
 * Tests the static rules of the 756 bank manager: the nosso número check digit, the barcode check
 * digit, the due-date factor, and the full barcode and digitable line built from a
 * DocumentoTitulo. Expected values come from the hand calculations in the method comments.
 */
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import static org.junit.Assert.assertEquals;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.banco756.Gerenciador756;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Regras puras do banco 756, com um caso calculado a mao (cooperativa 3069, cliente 1234567) */
public class Gerenciador756Test {
    private final Gerenciador756 g = new Gerenciador756();

    /**
     * 3069 0001234567 0000042, pesos 3197...: 9+54+63+7+6+3+36+35+18+7+28+6 = 272,
     * 272 % 11 = 8, DV = 11-8 = 3. Com 43: 272-6+9 = 275, resto 0, DV 0.
     */
    @Test
    public void dvNossoNumero() {
        // The result is the seven-digit sequence followed by its one check digit, eight characters
        // in all.
        assertEquals("00000423", Gerenciador756.formatarNossoNumero("3069", "1234567", 42));
        assertEquals("00000430", Gerenciador756.formatarNossoNumero("3069", "1234567", 43));
    }

    /** Restos 0, 1 e 10 dao DV 1 (11, 10 e 1); resto 3 da 8 */
    @Test
    public void dvCodigoBarras() {
        // dvCodigoBarras takes the remainder mod 11, not the weighted sum.
        assertEquals(1, Gerenciador756.dvCodigoBarras(0));
        assertEquals(1, Gerenciador756.dvCodigoBarras(1));
        assertEquals(1, Gerenciador756.dvCodigoBarras(10));
        assertEquals(8, Gerenciador756.dvCodigoBarras(3));
        // so o ultimo digito (peso 2): 0 -> soma 0; 6 -> 12, resto 1; 5 -> 10, resto 10
        String zeros = "000000000000000000000000000000000000000000";
        // There are 43 digits in all: 42 zeros followed by the digit under test.
        assertEquals(1, Gerenciador756.calcularDvCodigoBarras(zeros + "0"));
        assertEquals(1, Gerenciador756.calcularDvCodigoBarras(zeros + "6"));
        assertEquals(1, Gerenciador756.calcularDvCodigoBarras(zeros + "5"));
    }

    @Test
    public void fatorVencimento() {
        assertEquals("1000", Gerenciador756.calcularFatorVencimento(new GregorianCalendar(2000, Calendar.JULY, 3)));
        // The factor goes up to 9999, and the next day starts again at 1000 rather than 10000.
        assertEquals("9999", Gerenciador756.calcularFatorVencimento(new GregorianCalendar(2025, Calendar.FEBRUARY, 21)));
        assertEquals("1000", Gerenciador756.calcularFatorVencimento(new GregorianCalendar(2025, Calendar.FEBRUARY, 22)));
    }

    /**
     * Vencimento 03/07/2000 (fator 1000), R$ 100,00, campo livre 1 3069 01 1234567 00000423 001.
     * DV geral: soma dos 43 digitos com pesos 2..9 da direita = 509, resto 3, DV 8.
     * Linha: 756913069 soma mod 10 = 42 -> DV 8; 0112345670 -> 33 -> 7; 0000423001 -> 13 -> 7.
     */
    @Test
    public void codigoBarrasELinhaDigitavel() throws Exception {
        ContaBancaria conta = new ContaBancaria();
        conta.setAgenciaCodigo("3069");
        ConvenioCobranca convenio = new ConvenioCobranca();
        convenio.setContaBancaria(conta);
        convenio.setCodigoCedente("1234567");
        DocumentoTitulo titulo = new DocumentoTitulo();
        titulo.setConvenioCobranca(convenio);
        titulo.setNumeroDocumento("00000423");
        // This due date is chosen so that the factor is 1000, as in the comment above.
        titulo.setDataVencimento(new GregorianCalendar(2000, Calendar.JULY, 3));
        titulo.setValor(new BigDecimal("100.00"));

        String barras = g.getCodigoBarras(titulo);
        // Layout: bank 756, currency 9, check digit 8, factor 1000, the value 0000010000 in cents,
        // then the 25-digit free field.
        assertEquals("75698100000000100001306901123456700000423001", barras);
        // Three fields each hold bank or free-field pieces followed by a mod-10 check digit. After
        // them come the overall check digit, then the factor and the value.
        assertEquals("75691.30698 01123.456707 00004.230017 8 10000000010000", g.getLinhaDigitavel(barras));
    }
}
