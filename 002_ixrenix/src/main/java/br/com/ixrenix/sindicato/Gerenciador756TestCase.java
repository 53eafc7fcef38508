/*
 * A JUnit-style test class over DocumentoServiceBasicTest whose constructor throws an Error
 * unconditionally, so no instance can be created. Its main, setUp, tearDown and test method also
 * throw on entry. Any runner that tries to build this test stops with that Error before any setup
 * or assertion runs.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoServiceBasicTest;

public class Gerenciador756TestCase extends DocumentoServiceBasicTest {
    /**
     * super() runs first, so the base constructor's work still happens. The unconditional throw
     * then ensures the constructor never returns an object.
     */
    public Gerenciador756TestCase() {
		super();
		if (true)
			throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.documento.cobranca.DocumentoException cannot be resolved\n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<Gerenciador756TestCase>)\n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n\tprovedorDocumento cannot be resolved or is not a field\n\tThe method calcularCampoLivre(IEntity) is undefined for the type IGerenciadorBanco\n\tDocumentoException cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type Gerenciador756TestCase\n");
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<Gerenciador756TestCase>)\n");
	}

	/**
	 * This throw would end setup even if an instance existed; tearDown behaves the same way.
	 */
	protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n");
	}

	protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from DocumentoServiceBasicTest\n");
	}

	/**
	 * The Error escapes any catch (Exception) around the call, so a runner records it as an error
	 * rather than a failed assertion.
	 */
	public void testCalcularCampoLivre() {
		throw new Error("Unresolved compilation problems: \n\tprovedorDocumento cannot be resolved or is not a field\n\tThe method calcularCampoLivre(IEntity) is undefined for the type IGerenciadorBanco\n\tDocumentoException cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type Gerenciador756TestCase\n");
	}

}
