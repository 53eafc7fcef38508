/*
 * Runs VerificarMensalidadesService end to end through the configured service manager and asserts
 * that at least one contract is returned for a fixed month and year.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class VerificarMensalidadesServiceTestCase extends ServiceBasicTest {

	@SuppressWarnings("unchecked")
	@Test
	public void testExecute() {

		try {
			// Needs a Contrato with id 520 in the database; its type name is only printed.
			IEntity ent = UtilsCrud.retrieve(serviceManager, br.com.ixrenix.basic.entities.Contrato.class, 520l, null);
			System.out.println(ent.getInfo().getType().getName());
	
			System.out.println("Iniciando " + VerificarMensalidadesServiceTestCase.class.getSimpleName());

			ServiceData serviceData = new ServiceData(VerificarMensalidadesService.SERVICE_NAME, null);
			// No CPF/CNPJ is passed, so the query covers every eligible contract.
			serviceData.getArgumentList().setProperty(VerificarMensalidadesService.IN_MES, 5);
			serviceData.getArgumentList().setProperty(VerificarMensalidadesService.IN_ANO, new Integer(2007));

			serviceManager.execute(serviceData);
			List<VerificarMensalidadeBean> beanList = (List<VerificarMensalidadeBean>) serviceData.getFirstOutput();
			if (beanList.size() == 0) {
				Assert.assertTrue("\n *** Nenhum contrato foi encontrado para o mês e ano fornecidos", false);
			}
			System.out.println("\n *** Foram encontrados : " + (beanList.size())
					+ " contratos prontos para gerar mensalidades\n");
			Assert.assertTrue(beanList.size() > 0);

		} catch (BusinessException ex) {
			// A business error prints its messages and then fails the test.
			UtilsTest.showMessageList(ex.getErrorList());
			Assert.assertTrue(false);
		}
	}
}
