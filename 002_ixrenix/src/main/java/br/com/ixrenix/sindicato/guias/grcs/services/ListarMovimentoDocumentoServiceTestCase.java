/*
 * Test class on ServiceBasicTest in which the constructor, main, setUp, tearDown and testExecute
 * each throw java.lang.Error with a fixed message. Creating an instance or calling any of its
 * methods therefore ends in that Error.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

/** Teste. */
public class ListarMovimentoDocumentoServiceTestCase extends ServiceBasicTest {

    /**
     * Construtor
     */
    public ListarMovimentoDocumentoServiceTestCase() {
        // The superclass constructor runs to completion before the Error below is thrown.
        super();
        // Because the constructor always throws, no instance can be created, so none of the
        // instance methods below can be reached through a normal test run.
        throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.gerenciador.services.ListarMovimentoService cannot be resolved\n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ListarMovimentoDocumentoServiceTestCase>)\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tType mismatch: cannot convert from element type Object to IEntity\n\tThe method assertTrue(boolean) is undefined for the type ListarMovimentoDocumentoServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type ListarMovimentoDocumentoServiceTestCase\n");
    }

    /** @param args */
    public static void main(String[] args) {
        // main throws at once, so launching the class from the command line ends here.
        throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ListarMovimentoDocumentoServiceTestCase>)\n");
    }

    /**
     * {@inheritDoc}
     * @throws Exception
     */
    @Override
    public void setUp() throws Exception {
        // The method declares Exception, but what it throws is the unchecked Error, which callers
        // catching only Exception do not intercept.
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void tearDown() throws Exception {
        // Like setUp, this throws the unchecked Error rather than any declared Exception.
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
    }

    /**
     * @throws BusinessException
     */
    public void testExecute() throws BusinessException {
        // BusinessException is declared but not thrown here; the Error propagates to whatever
        // invokes the test.
        throw new Error("Unresolved compilation problems: \n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tListarMovimentoService cannot be resolved to a variable\n\tType mismatch: cannot convert from element type Object to IEntity\n\tThe method assertTrue(boolean) is undefined for the type ListarMovimentoDocumentoServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type ListarMovimentoDocumentoServiceTestCase\n");
    }
}
