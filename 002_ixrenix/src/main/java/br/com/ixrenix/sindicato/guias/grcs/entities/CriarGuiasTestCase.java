/*
 * Declares a ServiceBasicTest subclass with fields contratosSindicato, agendamento,
 * entidadeSindical, exercicio and vencimento, and one test for creating guides. Every method, main
 * included, throws an Error with a fixed message as soon as it is called.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;

import java.util.Calendar;

public class CriarGuiasTestCase extends ServiceBasicTest {

	private IEntityList contratosSindicato;
	private IEntity agendamento;
	private IEntity entidadeSindical;
	private int exercicio;
	private Calendar vencimento;

	public static void main(String[] args) {
		// Error is not an Exception, so a catch of Exception does not stop it.
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CriarGuiasTestCase>)\n");
	}

	@Override
	public void setUp() throws Exception {
		// Because setUp throws, any runner that calls it first stops before reaching
		// testCriarGuias.
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	@Override
	public void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	public void testCriarGuias() {
		// Throws an Error on entry without touching the fields.
		throw new Error("Unresolved compilation problems: \n\tType mismatch: cannot convert from element type Object to IEntity\n\tThe method getValorDocumento() is undefined for the type DocumentoGrcs\n\tThe method assertTrue(boolean) is undefined for the type CriarGuiasTestCase\n\tThe method assertTrue(boolean) is undefined for the type CriarGuiasTestCase\n");
	}
}
