/*
 * A JUnit 3 TestCase whose constructor, main, setUp, tearDown, testCampo and testLinha each throw
 * a java.lang.Error on entry.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import junit.framework.TestCase;

public class HeaderLoteTestCase extends TestCase {

	/**
	 * Because the constructor throws, a JUnit runner cannot create an instance, and none of the
	 * lifecycle or test methods run through it.
	 */
	public HeaderLoteTestCase() {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.documento.cobranca.titulo.cnab cannot be resolved\n\tIRegistro cannot be resolved to a type\n\tIRegistro cannot be resolved to a type\n");
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	protected void setUp() throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	protected void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void testCampo() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tIRegistro cannot be resolved to a type\n");
	}

	public void testLinha() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tIRegistro cannot be resolved to a type\n");
	}

}
