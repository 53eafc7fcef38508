/*
 * Test case for the GRCS return-data process, built on the framework's ProcessBasicTest base
 * class. It overrides that class's setUp and tearDown hooks, adds a static main so it can be
 * launched by itself, and holds a single test method, testRunRetorno, with no fields or shared
 * state of its own.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.test.ProcessBasicTest;

/**
 * This classe testa processo de retorno de dados da GRCS
 */
public class RetornoGRCSProcessTestCase extends ProcessBasicTest
{
	public static void main(String[] args) 
	{
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<RetornoGRCSProcessTestCase>)\n");
	}

	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#setUp()
	 */
	@Override
	public void setUp() throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}

	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#tearDown()
	 */
	@Override
	public void tearDown() throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}
	
	public void testRunRetorno()
	{
		throw new Error("Unresolved compilation problems: \n\tRetornoGRCSProcess cannot be resolved to a type\n\tRetornoGRCSProcess cannot be resolved to a type\n\tRetornoGRCSProcess cannot be resolved to a variable\n\tThe method assertTrue(boolean) is undefined for the type RetornoGRCSProcessTestCase\n\tThe method assertTrue(boolean) is undefined for the type RetornoGRCSProcessTestCase\n\tThe method assertFalse(boolean) is undefined for the type RetornoGRCSProcessTestCase\n");
	}
}
