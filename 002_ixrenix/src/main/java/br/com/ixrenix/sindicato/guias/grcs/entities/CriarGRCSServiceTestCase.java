/*
 * Declares a ServiceBasicTest subclass with fields contratoSindicato, agendamento,
 * entidadeSindical, exercicio and vencimento, and with tests for a guide without and with a value.
 * Every method, main included, throws an Error with a fixed message as soon as it is called, so
 * none reaches any service or reads those fields.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.Calendar;

public class CriarGRCSServiceTestCase extends ServiceBasicTest {

	private IEntity contratoSindicato;
	private IEntity agendamento;
	private IEntity entidadeSindical;
	private int exercicio;
	private Calendar vencimento;

	public static void main(String[] args) {
		// Error is not an Exception, so a catch of Exception does not stop it.
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CriarGRCSServiceTestCase>)\n");
	}

	@Override
	public void setUp() throws Exception {
		// Because setUp throws, any runner that calls it before each test stops there, before the
		// test body runs.
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	@Override
	public void tearDown() throws Exception {
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}

	/**
	 * Throws an Error on entry, as testGuiaComValor below also does.
	 */
	public void testGuiaSemValor() {
		throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type CriarGRCSServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type CriarGRCSServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type CriarGRCSServiceTestCase\n");
	}

	public void testGuiaComValor() {
		throw new Error("Unresolved compilation problems: \n\tThe method assertFalse(boolean) is undefined for the type CriarGRCSServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type CriarGRCSServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type CriarGRCSServiceTestCase\n");
	}
}
