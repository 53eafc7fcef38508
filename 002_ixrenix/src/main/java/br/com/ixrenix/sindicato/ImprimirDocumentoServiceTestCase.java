/*
 * A JUnit-style test class on ServiceBasicTest whose constructor throws an Error after super()
 * returns, so no instance is ever produced. Its main, setUp, tearDown and testExecute also throw
 * as soon as they are called. Neither the inherited service fixture nor any assertion is reached,
 * whether the class is started through main or by a runner.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class ImprimirDocumentoServiceTestCase extends ServiceBasicTest {
    /**
     * The base constructor runs fully first. The following if (true) throw then ensures creation
     * always ends in an Error.
     */
    public ImprimirDocumentoServiceTestCase() {
		super();
		if (true)
			throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.documento.cobranca.services.ImprimirDocumentosService cannot be resolved\n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ImprimirDocumentoServiceTestCase>)\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tImprimirDocumentosService cannot be resolved to a variable\n\tImprimirDocumentosService cannot be resolved to a variable\n\tImprimirDocumentosService cannot be resolved to a variable\n\tThe method assertTrue(boolean) is undefined for the type ImprimirDocumentoServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type ImprimirDocumentoServiceTestCase\n");
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ImprimirDocumentoServiceTestCase>)\n");
	}

	@Override
    protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	@Override
    protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	/**
	 * The method declares BusinessException, but what it throws is an Error. The Error is
	 * unchecked, is not covered by that clause and is not caught by catch (Exception) handlers.
	 */
	public void testExecute() throws BusinessException {
		throw new Error("Unresolved compilation problems: \n\tImprimirDocumentosService cannot be resolved to a variable\n\tImprimirDocumentosService cannot be resolved to a variable\n\tImprimirDocumentosService cannot be resolved to a variable\n\tThe method assertTrue(boolean) is undefined for the type ImprimirDocumentoServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type ImprimirDocumentoServiceTestCase\n");
	}
}
