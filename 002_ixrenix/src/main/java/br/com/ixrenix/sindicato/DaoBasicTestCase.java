/*
 * A test class over DaoBasicTest in which every method throws an Error when called, including
 * main, setUp and tearDown. Running it therefore stops at whichever method the runner or caller
 * reaches first.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.framework.core.test.DaoBasicTest;
import br.com.ixrenix.framework.crud.entity.dao.IDAO;

import java.util.List;

public class DaoBasicTestCase extends DaoBasicTest {
	private final int NUMERO_TESTES = 2;

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<DaoBasicTestCase>)\n");
	}

	protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DaoBasicTest\n");
	}

	protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DaoBasicTest\n");
	}

	/**
	 * This method runs no check of its own; the Error ends the test as soon as the runner invokes
	 * it.
	 */
	public void testGenericDao() {
		throw new Error("Unresolved compilation problem: \n\tThe method assertTrue(boolean) is undefined for the type DaoBasicTestCase\n");
	}

	/**
	 * It takes a raw List and an IDAO, but like every other member it throws before reading either
	 * argument.
	 */
	private void testDAOs(List list, IDAO dao) {
		throw new Error("Unresolved compilation problems: \n\tThe method assertNotNull(Object) is undefined for the type DaoBasicTestCase\n\tThe method assertTrue(boolean) is undefined for the type DaoBasicTestCase\n\tThe method assertTrue(boolean) is undefined for the type DaoBasicTestCase\n\tThe method assertTrue(boolean) is undefined for the type DaoBasicTestCase\n\tThe method assertTrue(boolean) is undefined for the type DaoBasicTestCase\n");
	}
}
