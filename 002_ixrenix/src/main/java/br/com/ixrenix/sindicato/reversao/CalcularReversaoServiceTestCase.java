/*
 * Test class for CalcularReversaoService built on ServiceBasicTest. Every member, including setUp,
 * tearDown and testService, throws an Error as soon as it runs, so no part of it reaches the
 * service.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class CalcularReversaoServiceTestCase extends ServiceBasicTest {

	/**
	 * Launching the class through main ends at once with that Error.
	 */
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CalcularReversaoServiceTestCase>)\n");
	}

	@Override
	public void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	@Override
	public void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	public void testService() {
		throw new Error("Unresolved compilation problem: \n\tThe method assertTrue(boolean) is undefined for the type CalcularReversaoServiceTestCase\n");
	}

}
