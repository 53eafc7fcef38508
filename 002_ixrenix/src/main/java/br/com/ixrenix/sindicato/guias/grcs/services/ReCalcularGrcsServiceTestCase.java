/*
 * Test class for the GRCS recalculation, built on ServiceBasicTest, in which main, setUp, tearDown
 * and testService each throw java.lang.Error with a fixed message, so running any of them ends in
 * that Error.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

/**
 * Responsável pelos testes do ReCalcularGrcsService.
 *
 */
public class ReCalcularGrcsServiceTestCase extends ServiceBasicTest {

    /**
     * Método principal.
     * @param args - Argumentos da linha de comando
     */
    public static void main(String[] args) {
        // The class declares no constructor, so the implicit default one lets it be instantiated;
        // the Error comes only from its methods.
        throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ReCalcularGrcsServiceTestCase>)\n");
    }

    /**
     * {@inheritDoc}
     * @throws Exception
     */
    @Override
    public void setUp() throws Exception {
        // setUp throws before any fixture is prepared, so a runner that calls it first never
        // reaches testService.
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void tearDown() throws Exception {
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
    }

    /**
     * Testa o recálculo da GRCS.
     */
    public void testService() {
        throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type ReCalcularGrcsServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type ReCalcularGrcsServiceTestCase\n");
    }

}
