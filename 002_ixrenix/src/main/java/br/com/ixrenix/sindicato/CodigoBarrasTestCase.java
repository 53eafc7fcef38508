/*
 * Checks CodigoBarrasGRCS against fixed expected strings. Four input sets, each with a due date
 * and an amount, must produce exact bar code or typeable line values, and the cases run through
 * JUnit 3's text runner.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.sindicato.guias.grcs.entities.CodigoBarrasGRCS;

import java.math.BigDecimal;
import java.util.Calendar;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class CodigoBarrasTestCase extends TestCase {
	public static void main(String[] args) {
		TestRunner.run(CodigoBarrasTestCase.class);
	}

	public void testRun() {
		Calendar vencimento = Calendar.getInstance();
		// Calendar months are zero-based, so 8 is September. Only year, month and day change; the
		// time of day stays as getInstance() set it.
		vencimento.set(2004, 8, 30); // Vencimento 30/09/2004

		BigDecimal valor = DecimalUtils.getBigDecimal(1000.00);

		CodigoBarrasGRCS cb = new CodigoBarrasGRCS("93027", "000000000000", "312", vencimento, valor);

		assertEquals(cb.getCodigoBarras(), "10498255000001000009793027317700000000000012");
		assertEquals(cb.getLinhaDigitavel(), "10499.79303 27317.700006 00000.000125 8 25500000100000");

		// The same Calendar is reset to 31 January 2006 (month 0) and reused for the remaining
		// three cases.
		vencimento.set(2006, 0, 31);
		valor = DecimalUtils.getBigDecimal(110.44);
		cb = new CodigoBarrasGRCS("88319", "787062230001", "524", vencimento, valor);
		assertEquals(cb.getLinhaDigitavel(), "10499.78834 19517.778700 62230.001240 1 30380000011044");

		vencimento.set(2006, 0, 31);
		valor = DecimalUtils.getBigDecimal(9839.30);
		cb = new CodigoBarrasGRCS("88319", "610998340142", "523", vencimento, valor);
		assertEquals(cb.getLinhaDigitavel(), "10499.78834 19517.761094 98340.142235 6 30380000983930");

		// This case differs from the previous one only in the third argument, 523 versus 536. The
		// expected line differs only in the last digits of its third group and in the single digit
		// after it (235 6 versus 367 8).
		vencimento.set(2006, 0, 31);
		valor = DecimalUtils.getBigDecimal(9839.30);
		cb = new CodigoBarrasGRCS("88319", "610998340142", "536", vencimento, valor);
		assertEquals(cb.getLinhaDigitavel(), "10499.78834 19517.761094 98340.142367 8 30380000983930");
	}

	/**
	 * JUnit 3 needs this name constructor because it creates one instance per test method.
	 */
	public CodigoBarrasTestCase(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
}
