/*
 * Declares a test case for LancamentoProcess on top of ProcessBasicTest and holds the process in a
 * package-private field. Its constructor, setUp, tearDown and all three methods throw an Error on
 * entry. Every method name begins with an underscore, so none is selected by JUnit name-based or
 * annotation-based discovery.
 */
package br.com.ixrenix.financeiro.gerenciador.process;

import br.com.ixrenix.framework.core.test.ProcessBasicTest;

import unnamed.LancamentoProcess;

public class LancamentoProcessTestCase extends ProcessBasicTest
{
    /**
     * Typed with LancamentoProcess from the package named unnamed; every member here throws before
     * it could assign it.
     */
    LancamentoProcess process;
    
    /**
     * Throws unconditionally, so constructing this class, as any runner must do first, fails with
     * the Error.
     */
    public LancamentoProcessTestCase()
    {
        throw new Error("Unresolved compilation problems: \n\tLancamentoProcess cannot be resolved to a type\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a variable\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Error is unchecked and not an Exception, so the declared throws Exception does not describe
     * what actually escapes, and catch (Exception) will not stop it.
     */
    @Override
    protected void setUp() throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a variable\n");
    }
    
    /**
     * Throws like setUp; with the constructor also throwing, no instance exists for this hook to
     * clean up.
     */
    @Override
    protected void tearDown() throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tLancamentoProcess cannot be resolved to a type\n");
    }
    
    public void _testQuitar()
    {
        throw new Error("Unresolved compilation problems: \n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Same as _testQuitar: only a direct call reaches it, and that call ends in the Error.
     */
    public void _testBaixar()
    {
        throw new Error("Unresolved compilation problems: \n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Also underscore-prefixed, so no runner lists it; a direct call throws immediately.
     */
    public void _testEstornar()
    {
        throw new Error("Unresolved compilation problems: \n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n\tLancamentoProcess cannot be resolved to a type\n");
    }
}
