/*
 * Drives monthly-fee generation. The caller sets month, year, due day, the charge category id and
 * an optional CPF/CNPJ. runVisualizar asks VerificarMensalidadesService for candidate contracts
 * and stores them in contratos. runGerar loads the DocumentoCobrancaCategoria, passes contratos
 * with year, month and due day to GerarMensalidadesService, copies its messages and audits the
 * run. getContratos runs the preview lazily when contratos is null, so runGerar also works without
 * a prior preview. A list already loaded is reused until runVisualizar replaces it. Failures come
 * back as false, with the messages in the process message list.
 */
package br.com.ixrenix.sindicato.mensalidades;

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

import java.util.List;

import javax.faces.model.SelectItem;

public class GerarMensalidadesProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "GerarMensalidadesProcess";
	private int inMes;
	private int inAno;
	private int inDiaVencimento;
	private long documentoCobrancaCategoriaId;
	private String cpfCnpj = "";

	public String getProcessName() {
		return PROCESS_NAME;
	}

	@SuppressWarnings("unchecked")
	public boolean runVisualizar() {
		super.beforeRun();
		try {

			final ServiceData sdVerificarMensalidade = new ServiceData("VerificarMensalidadesService", null);
			sdVerificarMensalidade.getArgumentList().setProperty("mes", inMes);
			sdVerificarMensalidade.getArgumentList().setProperty("ano", inAno);
			sdVerificarMensalidade.getArgumentList().setProperty("cpfCnpj", cpfCnpj);
			getProcessManager().getServiceManager().execute(sdVerificarMensalidade);

			// Service failures are reported in the message list, not thrown, so this check turns
			// them into a ServiceException for the catch below.
			if (!sdVerificarMensalidade.getMessageList().isTransactionSuccess()) {
				throw new ServiceException(sdVerificarMensalidade.getMessageList());
			}
			// contratos is set before the size check, so an empty result leaves an empty list
			// rather than null. getContratos therefore does not rerun the preview for it.
			contratos = (List<VerificarMensalidadeBean>) sdVerificarMensalidade.getFirstOutput();
			if (contratos.size() != 0) {
				return true;
			} else {
				getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, GerarMensalidadesProcess.class, "NENHUM_CONTRATO_ENCONTRADO", new Object[0]));
				return false;
			}

		} catch (ServiceException e) {
			this.getMessageList().add(e.getErrorList());
			return false;
		}
	}

	/**
	 * Null means no successful preview has run yet, which is the state getContratos tests.
	 */
	public List<VerificarMensalidadeBean> contratos = null;

	public List<VerificarMensalidadeBean> getContratos() {
		if (contratos == null) {
			this.runVisualizar();
		}
		return contratos;
	}

	public boolean runGerar() {
		super.beforeRun();
		try {
			final IEntity documentoCobrancaCategoria = UtilsCrud.retrieve(getProcessManager().getServiceManager(),
					DocumentoCobrancaCategoria.class, documentoCobrancaCategoriaId, null);

			// Calling getContratos here may trigger the preview. It stays null when the verifying
			// service failed.
			if (this.getContratos() == null || this.getContratos().isEmpty()) {
				getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, GerarMensalidadesProcess.class, "NENHUM_CONTRATO_SELECIONADO", new Object[0]));
				throw new BusinessException(getMessageList());
			}

			getMessageList().add(
					new BusinessMessage(BusinessMessage.TYPE_INFO, GerarMensalidadesProcess.class, "CONTRATOS_SELECIONADOS", new Object[] { this
							.getContratos().size() }));

			final ServiceData sdGerarMensalidades = new ServiceData("GerarMensalidadesService", null);
			sdGerarMensalidades.getArgumentList().setProperty("mensalidadesBeans", getContratos());
			sdGerarMensalidades.getArgumentList().setProperty("ano", inAno);
			sdGerarMensalidades.getArgumentList().setProperty("mes", inMes);
			sdGerarMensalidades.getArgumentList().setProperty("diaVencimento", inDiaVencimento);
			sdGerarMensalidades.getArgumentList().setProperty("pagamento",
					documentoCobrancaCategoria);

			getProcessManager().getServiceManager().execute(sdGerarMensalidades);
			// Service messages are copied before the success check, so they reach the caller on
			// both outcomes.
			getMessageList().addAll(sdGerarMensalidades.getMessageList());
			if (!sdGerarMensalidades.getMessageList().isTransactionSuccess()) {
				throw new ServiceException(sdGerarMensalidades.getMessageList());
			}

			// The audit text records the due date as day/month/year, for example 10/1/2009 for day
			// 10, month 1, year 2009.
			UtilsAuditorship.auditProcess(this, "documentoCobrancaCategoria='" + documentoCobrancaCategoria + "'; data vencimento ='"
					+ inDiaVencimento + "/" + inMes + "/" + inAno + "'; cpfCnpj='" + cpfCnpj + "'", null);

		} catch (BusinessException e) {
			this.getMessageList().addAll(e.getErrorList());
			return false;
		}
		return true;
	}

	/**
	 * @return o inAno
	 */
	public int getInAno() {
		return inAno;
	}

	/**
	 * @param inAno
	 *            O inAno para definir.
	 */
	public void setInAno(final int inAno) {
		this.inAno = inAno;
	}

	/**
	 * @return o inMes
	 */
	public int getInMes() {
		return inMes;
	}

	/**
	 * @param inMes
	 *            O inMes para definir.
	 */
	public void setInMes(final int inMes) {
		this.inMes = inMes;
	}

	public int getInDiaVencimento() {
		return inDiaVencimento;
	}

	public void setInDiaVencimento(final int inDiaVencimento) {
		this.inDiaVencimento = inDiaVencimento;
	}

	public long getDocumentoCobrancaCategoriaId() {
		return documentoCobrancaCategoriaId;
	}

	public void setDocumentoCobrancaCategoriaId(final long documentoCobrancaCategoriaId) {
		this.documentoCobrancaCategoriaId = documentoCobrancaCategoriaId;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(final String cnpjCpf) {
		this.cpfCnpj = cnpjCpf;
	}

	public static List<SelectItem> getMeses() {
		return CalendarUtils.getMonths();
	}

	/**
	 * Only categories whose collection agreement uses GerenciadorDocumentoTitulo are offered.
	 */
	public List<SelectItem> getDocumentoCobrancaCategoriaList() throws BusinessException {
		return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(DocumentoCobrancaCategoria.class,
				"entity.convenioCobranca.nomeGerenciadorDocumento= 'GerenciadorDocumentoTitulo'");
	}
}
