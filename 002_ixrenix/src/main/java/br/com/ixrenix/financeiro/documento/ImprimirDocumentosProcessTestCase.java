/*
 * Declares a test case under ProcessBasicTest in which every member, including the JUnit 4 @Test
 * method, throws an Error as soon as it is entered. Neither the console entry point nor the test
 * does any other work.
 */
package br.com.ixrenix.financeiro.documento;

import br.com.ixrenix.framework.core.test.ProcessBasicTest;

import org.junit.Test;

public class ImprimirDocumentosProcessTestCase extends ProcessBasicTest {
    
    /**
     * Launching the class as a program ends with this Error escaping main, so the JVM prints its
     * stack trace and exits with a non-zero status.
     */
    public static void main(String[] args)  {
        throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ImprimirDocumentosProcessTestCase>)\n");
    }
    
    @Override
    protected void setUp() throws Exception {
        // Error is not a subclass of Exception, so nothing matching the declared throws Exception
        // ever leaves this method, and a catch (Exception) around the call will not stop what
        // does.
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
    }
    
    @Override
    protected void tearDown() throws Exception {
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
    }
    
    @Test
    public void testExecute() {
        // The Error escapes the method, so JUnit records this test as not passing, before any
        // assertion could run.
        throw new Error("Unresolved compilation problems: \n\tThe method getFormaPagamento() is undefined for the type DocumentoCobrancaBean\n\tThe method assertTrue(boolean) is undefined for the type ImprimirDocumentosProcessTestCase\n");
    }
    
}
