/*
 * Test class for the GRCS generation service built on ServiceBasicTest, in which every member, the
 * constructor included, throws java.lang.Error with a fixed message. Because the constructor
 * throws under a condition that is always true, no instance can be created, so setUp, tearDown and
 * testExecute are never reached in a normal test run. The main method also throws before doing
 * anything, so the class offers no runnable path.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class GerarGrcsServiceTestCase extends ServiceBasicTest {
	
	public GerarGrcsServiceTestCase() {
		super();
		// The condition is the constant true, so the constructor always ends with an Error after
		// the superclass constructor has run.
		if (true) {
			throw new Error("Unresolved compilation problems: \n"
					+ "	The import br.com.ixrenix.financeiro.documento.cobranca.CategoriaDocumentoCobranca cannot be resolved\n"
					+ "	The method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<GerarGrcsServiceTestCase>)\n"
					+ "	Cannot reduce the visibility of the inherited method from ServiceBasicTest\n"
					+ "	Cannot reduce the visibility of the inherited method from ServiceBasicTest\n"
					+ "	The method list(IServiceManager, Class<CategoriaDocumentoCobranca>, ServiceData) from the type UtilsCrud refers to the missing type CategoriaDocumentoCobranca\n"
					+ "	CategoriaDocumentoCobranca cannot be resolved to a type\n"
					+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n"
					+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n"
					+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n");
		}
	}

	/**
	 * Main
	 * 
	 * @param args
	 *            Não utilizado
	 */
	public static void main(String[] args) {
		// Throws at once; no runner is started.
		throw new Error("Unresolved compilation problem: \n"
				+ "	The method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<GerarGrcsServiceTestCase>)\n");
	}

	/**
	 * Both fixture hooks throw Error as well, so even a runner that got past the constructor would
	 * fail before testExecute.
	 */
	@Override
	protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n"
				+ "	Cannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	@Override
	protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n"
				+ "	Cannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	/**
	 * Throws Error without calling any service and asserts nothing.
	 */
	public void testExecute() throws BusinessException {
		throw new Error("Unresolved compilation problems: \n"
				+ "	The method list(IServiceManager, Class<CategoriaDocumentoCobranca>, ServiceData) from the type UtilsCrud refers to the missing type CategoriaDocumentoCobranca\n"
				+ "	CategoriaDocumentoCobranca cannot be resolved to a type\n"
				+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n"
				+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n"
				+ "	The method assertTrue(boolean) is undefined for the type GerarGrcsServiceTestCase\n");
	}
}
