/*
 * Cancels one GRCS guide chosen by cpfCnpj and exercicio. runCancelar calls retrieveGuia, which
 * lists guides through ListarGrcsService, checks the cancellation date and requires exactly one
 * match before loading the full DocumentoGrcs entity. That entity and the date then go to
 * CancelarGRCSService. The three fields are set before running and feed the lookup, the
 * cancellation and the audit record. Errors end up in the process message list with a false
 * return.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.CancelarGRCSService;

import java.util.Calendar;
import java.util.List;

/**
 * Implementação da classe de processo para cancelar uma GRCS
 */

public class CancelarGRCSProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "CancelarGRCSProcess";

	private String cpfCnpj;

	private int exercicio;

	/*
	 * Data de cancelamento
	 */
	private Calendar dataCancelamento;

	/**
	 * Defaults are an empty document, the current calendar year as exercicio and the current
	 * moment as cancellation date, so a caller that sets only cpfCnpj cancels this year's guide as
	 * of now.
	 */
	public CancelarGRCSProcess() {
		
		super();
		cpfCnpj = "";
		
		exercicio = Calendar.getInstance().get(Calendar.YEAR);
		
		dataCancelamento = Calendar.getInstance();

	}
	
	@Override
	public String getProcessName() {

		return PROCESS_NAME;

	}
	
	/**
	 * Never returns null. Listing errors are rewrapped, and the date and count checks below each
	 * abort with their own ProcessException message.
	 */
	@SuppressWarnings("unchecked")
	public IEntity retrieveGuia() throws ProcessException {

		log.debug("Localizando guia a ser cancelada");
		
		// Procurar GRCS a ser cancelada
		ServiceData sd = new ServiceData("ListarGrcsService", null);
		
		sd.getArgumentList().setProperty("cpfCnpj", this.cpfCnpj);
		
		sd.getArgumentList().setProperty("exercicio", this.exercicio);
		
		try {
			getProcessManager().getServiceManager().execute(sd);
		} catch (ServiceException e) {
			throw new ProcessException(e.getErrorList());
		}
		
		List<DocumentoGrcsBean> grcsList = (List<DocumentoGrcsBean>) sd.getFirstOutput();
		
		// The date is checked only after the listing call, so a listing failure is reported first.
		// A negative CalendarUtils.diffDay between the cancellation date and now rejects it with
		// DATA_INFERIOR, whose key is looked up under CancelarGRCSService rather than this class.
		if (CalendarUtils.diffDay(this.dataCancelamento, Calendar.getInstance()) < 0) {
			log.debug("Adicionando a mensagem de erro de data inválida.");
			throw new ProcessException(MessageList.create(CancelarGRCSService.class, "DATA_INFERIOR", 
				   new Object[] {CalendarUtils.formatDate(this.dataCancelamento)}));
		}

		else if (grcsList.size() > 1) {
			// Example: two guides listed for the same cpfCnpj and exercicio abort with
			// MAIS_DE_UMA_GUIA, quoting both values. An empty list gives NENHUMA_GUIA.
			log.debug("Adicionando a mensagem de erro para retorno de mais de uma guia.");
			throw new ProcessException(MessageList.create(CancelarGRCSProcess.class, "MAIS_DE_UMA_GUIA", 
				   new Object[] {cpfCnpj, exercicio}));
		} 
		
		else if (grcsList.size() == 0) {
			log.debug("Adicionando a mensagem de erro para retorno de nenhuma guia.");
			throw new ProcessException(MessageList.create(CancelarGRCSProcess.class, "NENHUMA_GUIA", 
				   new Object[] {cpfCnpj, exercicio}));
		}
		try {
			// Exactly one summary bean remains, and its id loads the full DocumentoGrcs entity
			// that the cancel service receives.
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), DocumentoGrcs.class, grcsList.get(0).getId(), null);
		} catch (BusinessException e) {
			throw new ProcessException(e.getErrorList());
		}
	}
	
	/**
	 * Returns true only when the guide was found and the service reported a successful
	 * transaction. Otherwise the caught error list is copied into the process messages and false
	 * is returned.
	 */
	public boolean runCancelar() {
		
		try {
			
			ServiceData sdCancelar = new ServiceData("CancelarGRCSService", null);
			
			sdCancelar.getArgumentList().setProperty("grcs", retrieveGuia());
			
			sdCancelar.getArgumentList().setProperty("dataCancelamento", this.dataCancelamento);
	
			getProcessManager().getServiceManager().execute(sdCancelar);
			
			// Caso a transação não tenha sucesso, interrompe com as mensagens do serviço.
			if (!sdCancelar.getMessageList().isTransactionSuccess()) {
				
				// The service reports failure in its message list, not by throwing, so it is
				// raised here to skip the audit and the success path.
				throw new ProcessException(sdCancelar.getMessageList());
	
			}		
			
			StringBuilder sb = new StringBuilder();
			
			// Audit text is shaped as cpfCnpj='…'; exercicio='…', dataCancelamento='…', with the
			// date passed through CalendarUtils.formatDate.
			sb.append("cpfCnpj='").append(this.cpfCnpj).append("'; exercicio='").append(this.exercicio);
			sb.append("', ");
			sb.append("dataCancelamento='").append(CalendarUtils.formatDate(this.dataCancelamento)).append("'");
			
			UtilsAuditorship.auditProcess(this, sb.toString(), null);
			
			
			// Service messages are kept on success too, after the audit entry is written.
			getMessageList().addAll(sdCancelar.getMessageList());
	
			return true;
	
		} catch (BusinessException e) {
	
			getMessageList().addAll(e.getErrorList());
			return false;
	
		}
	}

	/**
	 * @return the cpfCnpj
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * @return the exercicio
	 */
	public int getExercicio() {
		return exercicio;
	}

	/**
	 * @return the dataCancelamento
	 */
	public Calendar getDataCancelamento() {
		return dataCancelamento;
	}

	/**
	 * @param dataCancelamento the dataCancelamento to set
	 */
	public void setDataCancelamento(Calendar dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	/**
	 * @param cpfCnpj the cpfCnpj to set
	 */
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	/**
	 * @param exercicio the exercicio to set
	 */
	public void setExercicio(int exercicio) {
		this.exercicio = exercicio;
	}
}
