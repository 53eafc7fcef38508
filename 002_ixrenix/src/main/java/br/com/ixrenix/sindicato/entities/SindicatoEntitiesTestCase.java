/*
 * A test class built on ServiceBasicTest whose main method and both test methods throw
 * java.lang.Error as soon as they run, so nothing is checked.
 */
package br.com.ixrenix.sindicato.entities;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class SindicatoEntitiesTestCase extends ServiceBasicTest {

  /**
   * Launching the class directly fails at once; no runner is started.
   */
  public static void main(String args[]) {
    throw new Error("Unresolved compilation problem: \n"
        + "\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<SindicatoEntitiesTestCase>)\n");
  }

  /**
   * Each test ends with an Error whatever the database holds.
   */
  public void testTabelaGrcs() {
    throw new Error("Unresolved compilation problems: \n"
        + "\tType mismatch: cannot convert from element type Object to IEntity\n"
        + "\tThe method assertTrue(boolean) is undefined for the type SindicatoEntitiesTestCase\n"
        + "\tThe method assertTrue(boolean) is undefined for the type SindicatoEntitiesTestCase\n");
  }

  public void testExcluirMovimentoCascade() {
    throw new Error("Unresolved compilation problems: \n"
        + "\tThe method assertTrue(boolean) is undefined for the type SindicatoEntitiesTestCase\n"
        + "\tThe method assertTrue(boolean) is undefined for the type SindicatoEntitiesTestCase\n");
  }
}
