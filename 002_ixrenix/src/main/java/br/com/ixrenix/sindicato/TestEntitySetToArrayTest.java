/*
 * A test class built on ServiceBasicTest in which the main entry point, the setUp and tearDown
 * hooks and the one test method all throw java.lang.Error as soon as they are called, so no
 * fixture is prepared and no assertion is ever evaluated.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class TestEntitySetToArrayTest extends ServiceBasicTest {

  /**
   * Throwing here means that launching the class directly fails before any test runner is started.
   */
  public static void main(String args[]) {
    throw new Error("Unresolved compilation problem: \n"
        + "\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<TestEntitySetToArrayTest>)\n");
  }

  /**
   * Because this fixture hook throws, any test run through it fails before its body is reached.
   */
  @Override
  protected void setUp() throws Exception {
    throw new Error("Unresolved compilation problem: \n"
        + "\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
  }

  /**
   * Throwing here also replaces whatever cleanup the inherited tearDown would do.
   */
  @Override
  protected void tearDown() throws Exception {
    throw new Error("Unresolved compilation problem: \n"
        + "\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
  }

  /**
   * Whatever the database holds, this test ends with an Error and checks nothing.
   */
  public void testInit() {
    throw new Error("Unresolved compilation problems: \n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method getValue() is undefined for the type Object\n"
        + "\tThe method assertTrue(boolean) is undefined for the type TestEntitySetToArrayTest\n"
        + "\tThe method assertTrue(boolean) is undefined for the type TestEntitySetToArrayTest\n");
  }
}
