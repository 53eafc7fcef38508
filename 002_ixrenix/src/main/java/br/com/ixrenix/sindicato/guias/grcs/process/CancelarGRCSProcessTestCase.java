/*
 * Test class for the cancellation process on the framework's ProcessBasicTest base. Every method
 * here, including setUp, tearDown, main and testProcess, throws an Error with a fixed text as soon
 * as it runs, so no test reaches CancelarGRCSProcess.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.test.ProcessBasicTest;

public class CancelarGRCSProcessTestCase extends ProcessBasicTest {

	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#setUp()
	 */
	public void setUp() throws Exception {

		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");

	}
	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#tearDown()
	 */
	public void tearDown() throws Exception {

		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");

	}

	public static void main(String args[]) {

		// main throws at once as well, so this class starts no test runner.
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CancelarGRCSProcessTestCase>)\n");

	}

	public void testProcess() {

		throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type CancelarGRCSProcessTestCase\n\tThe method assertTrue(boolean) is undefined for the type CancelarGRCSProcessTestCase\n");

	}
}
