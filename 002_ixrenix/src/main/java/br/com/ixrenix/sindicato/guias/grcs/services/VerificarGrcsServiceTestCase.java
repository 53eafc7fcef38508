/*
 * JUnit case whose only test asserts true. main runs the class through JUnitCore, and setUp and
 * tearDown only delegate to ServiceBasicTest.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

import junit.framework.Assert;

import org.junit.runner.JUnitCore;

public class VerificarGrcsServiceTestCase extends ServiceBasicTest {
	public void testExecute(){
		Assert.assertTrue(true);
	}
	
	 public static void main(final String args[]) {   
	        String[] testCaseName = { VerificarGrcsServiceTestCase.class.getName() };   
	        
	        JUnitCore.main(testCaseName);   
	    }   

	@Override
	public void setUp() throws Exception {
		super.setUp();
		
	}

	@Override
	public void tearDown() throws Exception {
		super.tearDown();
	}

}
