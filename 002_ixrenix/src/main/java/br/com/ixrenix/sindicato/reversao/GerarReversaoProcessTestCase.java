/*
 * Test class for GerarReversaoProcess built on ProcessBasicTest. main, setUp, tearDown and
 * testCNPJ each throw an Error on entry, so none of them calls the process.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.test.ProcessBasicTest;

public class GerarReversaoProcessTestCase extends ProcessBasicTest {

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<GerarReversaoProcessTestCase>)\n");
	}

	@Override
	public void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}

	@Override
	public void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}

	/**
	 * The single test method stops at that Error before any check of the CNPJ handling, so it
	 * fails on every run.
	 */
	public void testCNPJ() {
		throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type GerarReversaoProcessTestCase\n\tThe method assertTrue(boolean) is undefined for the type GerarReversaoProcessTestCase\n\tThe method assertFalse(boolean) is undefined for the type GerarReversaoProcessTestCase\n");
	}
}
