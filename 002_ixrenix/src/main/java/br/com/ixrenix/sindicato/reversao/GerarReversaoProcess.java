/*
 * Drives a two-step flow from a form. The setters hold the filters and choices, and runVisualizar
 * asks VerificarReversaoService for matching contracts and caches them in contratos. runGerar then
 * sends that cached list, the due date and the chosen DocumentoCobrancaCategoria to
 * GerarReversaoService, and audits the run. Because contratos is shared between the two runs,
 * runGerar works on the list from the last successful runVisualizar, or loads one on demand if
 * none exists. Errors come back as entries in the process message list with a false return, not as
 * exceptions.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

public class GerarReversaoProcess extends ProcessBasic {

	final public static String PROCESS_NAME = "GerarReversaoProcess";

	private Calendar dataVencimento = CalendarUtils.getCalendar();

	private long documentoCobrancaCategoriaId;

	private String cnpj = "";

	/**
	 * Values of zero or less mean no filter; only positive ids are sent to the verification
	 * service.
	 */
	private long escritorioContabilId = -1;

	private long municipioId = -1;

	public String getProcessName() {
		return PROCESS_NAME;
	}

	@SuppressWarnings("unchecked")
	public boolean runVisualizar() {
		super.beforeRun();
		try {

			ServiceData sdVerificarReversao = new ServiceData("VerificarReversaoService", null);
			sdVerificarReversao.getArgumentList().setProperty("cnpj", cnpj);
			sdVerificarReversao.getArgumentList().setProperty(
					"dataVencimento",
					dataVencimento);
			if(escritorioContabilId>0){
				sdVerificarReversao.getArgumentList().setProperty(
						"escritorioContabilId",
						escritorioContabilId);
			}
			if(municipioId>0){
				sdVerificarReversao.getArgumentList().setProperty(
						"municipioId",
						municipioId);
			}

			getProcessManager().getServiceManager().execute(sdVerificarReversao);
			// A failed message list is rethrown so that the catch below copies its messages into
			// this process and returns false.
			if (!sdVerificarReversao.getMessageList().isTransactionSuccess())
				throw new ServiceException(sdVerificarReversao.getMessageList());

			contratos = (List<VerificarReversaoBean>) sdVerificarReversao.getFirstOutput();
			// An empty result is not an error: it adds the info message NENHUM_CONTRATO_ENCONTRADO
			// and returns false.
			if (contratos.size() != 0) {
				return true;
			} else {
				getMessageList().add(
						new BusinessMessage(BusinessMessage.TYPE_INFO, GerarReversaoService.class,
								"NENHUM_CONTRATO_ENCONTRADO"));
				return false;
			}
		} catch (ServiceException e) {
			getMessageList().add(e.getErrorList());
			return false;
		}
	}

	/**
	 * Stays null until runVisualizar reads a service output; changing the filters afterwards does
	 * not clear it.
	 */
	public List<VerificarReversaoBean> contratos = null;

	public List<VerificarReversaoBean> getContratos() {
		// Lazy load: a read with no cached list runs the verification with the current filters,
		// and if that run fails, null is returned.
		if (contratos == null)
			runVisualizar();
		return contratos;
	}

	public boolean runGerar() {
		super.beforeRun();
		try {
			IEntity documentoCobrancaCategoria = UtilsCrud.retrieve(getProcessManager().getServiceManager(),
					DocumentoCobrancaCategoria.class, documentoCobrancaCategoriaId, null);

			ServiceData sdGerarReversao = new ServiceData("GerarReversaoService", null);
			// getContratos may trigger the verification here when runVisualizar was never called.
			sdGerarReversao.getArgumentList().setProperty("reversaoBeans", getContratos());
			sdGerarReversao.getArgumentList().setProperty("dataVencimento", dataVencimento);
			sdGerarReversao.getArgumentList().setProperty("pagamento",documentoCobrancaCategoria);

			getProcessManager().getServiceManager().execute(sdGerarReversao);
			if (!sdGerarReversao.getMessageList().isTransactionSuccess())
				throw new ServiceException(sdGerarReversao.getMessageList());
			// On success the service's messages are copied so the caller sees them along with
			// true.
			getMessageList().addAll(sdGerarReversao.getMessageList());
			// The audit text records the category, the formatted due date and the CNPJ filter.
			UtilsAuditorship.auditProcess(this,
					"documentoCobrancaCategoria='" + documentoCobrancaCategoria + "'; dataVencimento ='"
							+ CalendarUtils.formatDate(dataVencimento) + "'; cnpj='" + cnpj + "'", null);
			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}
	}

	public Calendar getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(Calendar dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public long getDocumentoCobrancaCategoriaId() {
		return documentoCobrancaCategoriaId;
	}

	public void setDocumentoCobrancaCategoriaId(long documentoCobrancaCategoriaId) {
		this.documentoCobrancaCategoriaId = documentoCobrancaCategoriaId;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public List<SelectItem> getDocumentoCobrancaCategoriaList() throws BusinessException {
		// Offers only categories whose convenioCobranca has nomeGerenciadorDocumento equal to
		// 'GerenciadorDocumentoTitulo'.
		return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(
				DocumentoCobrancaCategoria.class,
				"entity.convenioCobranca.nomeGerenciadorDocumento= 'GerenciadorDocumentoTitulo'");
	}

	public long getEscritorioContabilId() {
		return escritorioContabilId;
	}

	public void setEscritorioContabilId(long escritorioContabilId) {
		this.escritorioContabilId = escritorioContabilId;
	}

	public long getMunicipioId() {
		return municipioId;
	}

	public void setMunicipioId(long municipioId) {
		this.municipioId = municipioId;
	}

}
