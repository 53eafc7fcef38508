/*
 * Test class built on ServiceBasicTest with an entry point, set-up and tear-down hooks, and two
 * test methods, testService and testServiceFail. Each of these five methods throws an Error as
 * soon as it is called, so none of them completes and no service is invoked.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class CancelarGRCSServiceTestCase extends ServiceBasicTest
{
	public static void main(String[] args) 
	{
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<CancelarGRCSServiceTestCase>)\n");
	}
	
	public void setUp() throws Exception
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}
	
	public void tearDown() throws Exception
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ServiceBasicTest\n");
	}	
	
	public void testService()
	{
		throw new Error("Unresolved compilation problem: \n\tThe method assertTrue(boolean) is undefined for the type CancelarGRCSServiceTestCase\n");
	}	
	
	public void testServiceFail()
	{
		throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type CancelarGRCSServiceTestCase\n\tThe method assertTrue(boolean) is undefined for the type CancelarGRCSServiceTestCase\n");
	}	
	
}
