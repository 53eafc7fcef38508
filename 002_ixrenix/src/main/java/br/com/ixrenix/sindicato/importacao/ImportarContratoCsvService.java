/*
 * Reads a CSV stream, turns it into ImportarContratoCsvBean rows with createList, and saves each
 * row's contract through Manter. An info message is added before and after every row. An empty
 * parse result adds IMPORTACAO_NOOK instead of failing. Every failure leaves as a
 * ServiceException: a BusinessException keeps its error list, and anything else becomes a single
 * internal error.
 */
package br.com.ixrenix.sindicato.importacao;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.sindicato.Manter;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.io.InputStream;
import java.util.List;

import org.hibernate.HibernateException;

public class ImportarContratoCsvService extends ServiceBasic {

	public static final String SERVICE_NAME = "ImportarContratoCsvService";
	public static String IN_INPUT_STREAM = "inputStream";
	public static String IN_FILE_NAME = "fileName";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		InputStream inInputStream = (InputStream) serviceData
				.getArgumentList().getProperty(IN_INPUT_STREAM);

		// The file name is optional and used only in messages; it defaults to empty text when the
		// argument is absent.
		String inFileName = "";

		if (serviceData.getArgumentList().containsProperty(IN_FILE_NAME)) {
			inFileName = (String) serviceData.getArgumentList().getProperty(
					IN_FILE_NAME);
		}

		// One Manter instance, built from this call's service data, serves all rows.
		Manter manter = new Manter(getServiceManager(), serviceData);

		try {
			this.addInfoMessage(serviceData, "IMPORTANDO_ARQUIVO",
					new Object[] { inFileName });

			List<ImportarContratoCsvBean> contratos = ImportarContratoCsvBean
					.createList(inInputStream);

			if (!contratos.isEmpty()) {

				// Rows are saved one by one in list order; an exception on any row stops the loop
				// and skips the rows after it.
				for (ImportarContratoCsvBean contrato : contratos) {

					this.addInfoMessage(serviceData, "IMPORTANDO_CONTRATO",
							new Object[] { contrato.toString() });

					IEntity<ContratoSindicato> contratoSindicato = manter
							.manterContratoSindicato(contrato
									.retrieveContratoSindicato());
					
					this.addInfoMessage(serviceData, "IMPORTACAO_OK",
							new Object[] { contratoSindicato.toString() });
				}
			} else {
				this.addInfoMessage(serviceData, "IMPORTACAO_NOOK",
						new Object[] {});
			}

		} catch (HibernateException e) {
			throw new ServiceException(MessageList.createSingleInternalError(e));
		} catch (BusinessException e) {
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

	}
}
