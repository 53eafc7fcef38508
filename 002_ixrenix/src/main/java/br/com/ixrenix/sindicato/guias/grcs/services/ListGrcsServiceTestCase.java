/*
 * Test that runs ListarGrcsService through the serviceManager inherited from ServiceBasicTest for
 * a fixed CNPJ and exercicio. It prints how many GRCS document beans came back and dumps each
 * document's properties and person. It passes as long as no BusinessException is thrown; the list
 * contents are never asserted.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ListGrcsServiceTestCase extends ServiceBasicTest {

	/**
	 * Teste
	 */
	@Test
	public void testExecute() {
		
		try {

			System.out.println("Inciando ListGrcsServiceTestCase");
			ServiceData sd = new ServiceData("ListarGrcsService", null);
			// The arguments are a fixed 14-digit CNPJ string and the exercicio as an Integer.
			sd.getArgumentList().setProperty("cpfCnpj", "11222333000181");
			sd.getArgumentList().setProperty("exercicio", new Integer(2007));
			
			serviceManager.execute(sd);
			
			// The first output is taken as the bean list; an empty list just prints zero and the
			// loop does nothing.
			List<DocumentoGrcsBean> beanList = (List<DocumentoGrcsBean>) sd.getFirstOutput();
			System.out.println("Encontrou: " + beanList.size() + " guia(s) Grcs");
			for (DocumentoGrcsBean bean : beanList) {
				// Each bean's id is used to load the full DocumentoGrcs, here with a null
				// ServiceData.
				UtilsTest.showEntityProperties(UtilsCrud.retrieve(serviceManager, DocumentoGrcs.class, bean.getId(), null));
				System.out.println("::" + bean.getPessoa());
			}
			
		} catch (BusinessException e) {
			// Any business error prints its messages and then fails the test explicitly.
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
	}
}
