/*
 * A JUnit-style test class built on DocumentoServiceBasicTest. Its entry point, setup, teardown
 * and single test each throw an Error as soon as they are entered, so none of the inherited
 * fixture or test logic runs.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoServiceBasicTest;

public class CampoLivreBanco756TestCase extends DocumentoServiceBasicTest {
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CampoLivreBanco756TestCase>)\n");
	}

	protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n");
	}

	protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n");
	}

	/**
	 * Error is unchecked and is not an Exception, so the throws clause does not cover it and catch
	 * (Exception) blocks let it pass.
	 */
	public void testCampoLivre() throws Exception {
		throw new Error("Unresolved compilation problems: \n\tprovedorDocumento cannot be resolved or is not a field\n\tThe method calcularCampoLivre(IEntity) is undefined for the type IGerenciadorBanco\n");
	}

}
