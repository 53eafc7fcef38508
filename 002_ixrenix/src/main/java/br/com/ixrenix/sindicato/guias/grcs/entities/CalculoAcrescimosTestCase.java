/*
 * Exercises CalculoAcrescimos with one fixed late payment and prints the fine, interest and total
 * charged to standard output. The tests make no assertions, so they pass whenever no exception is
 * thrown.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class CalculoAcrescimosTestCase extends TestCase {

	private CalculoAcrescimos acrescimos;

	public static void main(String[] args) {
		TestRunner.run(CalculoAcrescimosTestCase.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		acrescimos = new CalculoAcrescimos();

		// Rates of 10, 2 and 1 go in as plain numbers, and the face value as 95.42.
		acrescimos.setMultaInicial(BigDecimal.valueOf(10));
		acrescimos.setMultaAdicional(BigDecimal.valueOf(2));
		acrescimos.setJurosMora(BigDecimal.valueOf(1));

		acrescimos.setValorDocumento(BigDecimal.valueOf(95.42));

		acrescimos.setDataVencimento(CalendarUtils.getCalendar(2005, 0, 31));
		// Both dates use the same month argument, so payment falls a few days short of a year
		// after the due date.
		acrescimos.setDataPagamento(CalendarUtils.getCalendar(2006, 0, 24));
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		this.acrescimos = null;
	}

	public void testGetMulta() {
		System.out.println("Multa: " + acrescimos.getMulta());
	}

	public void testGetJuros() {
		System.out.println("Juros: " + acrescimos.getJuros());
	}

	public void testGetValorCobrado() {
		System.out.println("Valor cobrado: " + acrescimos.getValorCobrado());
	}

}
