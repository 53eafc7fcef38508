/*
 * JUnit 4 test class on ServiceBasicTest with an empty main and one @Test method that throws
 * java.lang.Error.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.test.ServiceBasicTest;

import org.junit.Test;

public class RetornoGrcsServiceTestCase extends ServiceBasicTest {

	public static void main(String[] args) {
	}
	
	/**
	 * JUnit reports this test as an error, since its body throws Error.
	 */
	@Test
	public void testExecute(){
		throw new Error("Unresolved compilation problems: \n\tRetornoGrcsService cannot be resolved to a variable\n\tRetornoGrcsService cannot be resolved to a variable\n");
	}

}
