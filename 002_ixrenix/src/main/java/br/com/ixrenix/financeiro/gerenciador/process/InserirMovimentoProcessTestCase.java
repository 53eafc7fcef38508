/*
 * Groups checks for InserirMovimentoProcess behind ProcessBasicTest and holds the process in one
 * shared field. The constructor, setUp, tearDown, main and every test method throw an Error as
 * soon as they are entered. Because the constructor is among them, no instance can exist, so a
 * runner fails while building the test object and never reaches setUp or any method body. Methods
 * whose names start with an underscore are also outside both JUnit naming and annotation
 * discovery.
 */
package br.com.ixrenix.financeiro.gerenciador.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;

import java.text.ParseException;

import unnamed.InserirMovimentoProcess;

public class InserirMovimentoProcessTestCase extends ProcessBasicTest
{
    /**
     * Typed with InserirMovimentoProcess from the package named unnamed. Package-private access
     * lets other classes in this package read and set it, while every member here throws before
     * touching it.
     */
    InserirMovimentoProcess process;
    
    /**
     * Throws unconditionally, so new InserirMovimentoProcessTestCase() never completes; any runner
     * or helper that instantiates this class gets the Error instead of an object.
     */
    public InserirMovimentoProcessTestCase()
    {
        throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.documento.cheque cannot be resolved\n\tThe import br.com.ixrenix.financeiro.gerenciador.entities.Movimento cannot be resolved\n\tInserirMovimentoProcess cannot be resolved to a type\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a variable\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<InserirMovimentoProcessTestCase>)\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertEquals(int, int) is undefined for the type InserirMovimentoProcessTestCase\n\tThe method assertEquals(String, String) is undefined for the type InserirMovimentoProcessTestCase\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tMovimento cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type InserirMovimentoProcessTestCase\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tMovimento cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tDocumentoCheque cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Overrides the inherited hook with protected access but throws straight away. The throws
     * Exception clause only widens what callers must handle: the Error is unchecked and not an
     * Exception, so catch (Exception) around it will not intercept it.
     */
    @Override
    protected void setUp() throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a variable\n");
    }
    
    /**
     * Throws the same way as setUp, so nothing in this class releases what process might hold.
     * Since the constructor also throws, there is never an instance on which this could be
     * invoked.
     */
    @Override
    protected void tearDown() throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tInserirMovimentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Running the class as a program ends with this Error from main, so the JVM prints its stack
     * trace and exits with a non-zero status.
     */
    public static void main(String[] args)
    {
        throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<InserirMovimentoProcessTestCase>)\n");
    }
    
    public void _testGetTiposTransacao()
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertEquals(int, int) is undefined for the type InserirMovimentoProcessTestCase\n\tThe method assertEquals(String, String) is undefined for the type InserirMovimentoProcessTestCase\n");
    }
    
    /**
     * Declares the checked BusinessException, so any direct caller must catch or declare it, even
     * though the body only ever throws an unchecked Error; the underscore prefix keeps it out of
     * discovery.
     */
    public void _testGetContas() throws BusinessException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n");
    }
    
    /**
     * Same shape as _testGetContas: excluded from discovery by its underscore prefix, declares
     * BusinessException, and throws an Error on entry.
     */
    public void _testGetOperacoes() throws BusinessException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n");
    }
    
    /**
     * Likewise excluded by the underscore prefix; a direct call throws the Error rather than the
     * declared BusinessException.
     */
    public void _testGetCentrosCusto() throws BusinessException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertFalse(boolean) is undefined for the type InserirMovimentoProcessTestCase\n");
    }
    
    /**
     * Unlike its underscore-prefixed neighbours, this public void name begins with test, so under
     * JUnit 3 naming rules it qualifies as a test. It is still never reached that way, because
     * building the instance already throws, and its own body throws on entry.
     */
    public void testGetCentroCusto() throws BusinessException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n");
    }
    
    /**
     * Declares both BusinessException and ParseException, the latter from java.text, so direct
     * callers must handle both checked types. The underscore prefix keeps it out of discovery, and
     * the body throws an Error.
     */
    public void _testRunInserir() throws BusinessException, ParseException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tMovimento cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tThe method assertTrue(boolean) is undefined for the type InserirMovimentoProcessTestCase\n");
    }
    
    /**
     * Carries the test prefix and the same two checked exceptions as _testRunInserir, so it is one
     * of the two methods here a name-based runner would count. The Error thrown by the constructor
     * stops it before this body, which itself throws on entry.
     */
    public void testRunInserirCheque() throws BusinessException, ParseException
    {
        throw new Error("Unresolved compilation problems: \n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tMovimento cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tDocumentoCheque cannot be resolved to a variable\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n\tInserirMovimentoProcess cannot be resolved to a type\n");
    }
}
