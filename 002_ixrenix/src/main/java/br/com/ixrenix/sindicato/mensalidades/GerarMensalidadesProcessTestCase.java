/*
 * Runs the security setup, creates GerarMensalidadesProcess with the admin session and sets a
 * CNPJ, January 2009 and category 1. It prints the preview beans, which getContratos loads lazily,
 * and then calls runGerar. A false result or a BusinessException fails the test after showing the
 * messages.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;

import junit.framework.Assert;

import org.junit.Test;

public class GerarMensalidadesProcessTestCase extends ProcessBasicTest {
	
	@Test
	public void testCNPJ(){
		try {
			this.runManageSecurityStructure();
	        final GerarMensalidadesProcess process = (GerarMensalidadesProcess) processManager.createProcessByName(GerarMensalidadesProcess.PROCESS_NAME, getAdminSession());
	        process.setCpfCnpj("11222333000181");
	        process.setInAno(2009);
	        process.setInMes(1);
	         // No due day is set, so inDiaVencimento stays at its default of 0 when passed to the
	         // generating service.
	         process.setDocumentoCobrancaCategoriaId(1);
	        	      
	        for (VerificarMensalidadeBean bean:process.getContratos()){
	        	System.out.println("::"+bean);
	        }
	      
	        if (!process.runGerar()){  
	        	UtilsTest.showMessageList(process.getMessageList());
	        	Assert.assertTrue(false);
	        }
	        
		}catch(BusinessException e){
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
	}
}
