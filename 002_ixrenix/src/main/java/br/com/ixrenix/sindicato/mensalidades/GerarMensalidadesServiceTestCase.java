/*
 * Test class for GerarMensalidadesService, built on ServiceBasicTest. The constructor, setUp,
 * tearDown, main and testExecute all throw java.lang.Error as soon as they are called, each with a
 * fixed message. No instance can be created and no call reaches the service.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

/**
 * Teste para o serviço GerarMensalidadesService.
 * 
 */
public class GerarMensalidadesServiceTestCase extends ServiceBasicTest {

	/**
	 * The Error is thrown right after super(). No test runner can obtain an instance, so
	 * testExecute never runs through a runner.
	 */
	public GerarMensalidadesServiceTestCase() {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.documento.cobranca.CategoriaDocumentoCobranca cannot be resolved\n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<GerarMensalidadesServiceTestCase>)\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tThe method list(IServiceManager, Class<CategoriaDocumentoCobranca>, ServiceData) from the type UtilsCrud refers to the missing type CategoriaDocumentoCobranca\n\tCategoriaDocumentoCobranca cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n\tType mismatch: cannot convert from element type Object to IEntity\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUp() throws Exception {
		// Throws unconditionally, so fixture setup never completes.
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tearDown() throws Exception {
		// Throws unconditionally, like setUp.
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	/**
	 * Método principal de testes.
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {
		// Launching the class from the command line ends immediately in this Error.
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<GerarMensalidadesServiceTestCase>)\n");
	}

	/**
	 * Teste da execução do serviço.
	 */
	public void testExecute() throws BusinessException {
		// Throws before doing anything, so the service is never called and no assertions are made.
		throw new Error("Unresolved compilation problems: \n\tThe method list(IServiceManager, Class<CategoriaDocumentoCobranca>, ServiceData) from the type UtilsCrud refers to the missing type CategoriaDocumentoCobranca\n\tCategoriaDocumentoCobranca cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n\tType mismatch: cannot convert from element type Object to IEntity\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type GerarMensalidadesServiceTestCase\n");
	}
}
