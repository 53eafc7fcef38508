/*
 * Session-scoped JSF bean for printing an overdue GRCS, backed by an ImprimirGrcsVencidaProcess.
 * The process is created lazily by name and reused until a print run through doImprimir_ finishes
 * it. doVisualizar asks the process for the GRCS and keeps the returned entity, which the view
 * reads through getEntity and isVisualizando. doDownload writes the PDF into the HTTP response,
 * while doImprimir and doImprimir_ print with no output stream and only report messages.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.guias.grcs.process.ImprimirGrcsVencidaProcess;

import java.io.IOException;
import java.text.ParseException;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

@ManagedBean
@SessionScoped
public class ImprimirGrcsVencidaBean extends BeanSessionBasic {

	public static final String FACES_VIEW = "/pages/sindicato/grcs_imprimirvencida?faces-redirect=true";

	private ImprimirGrcsVencidaProcess currentProcess = null;
	private IEntity entity = null;

	/**
	 * On ProcessException the errors become faces messages and null is returned, so later calls
	 * retry creation.
	 */
	public ImprimirGrcsVencidaProcess getCurrentProcess() {
		if (currentProcess == null) {
			try {
				currentProcess = (ImprimirGrcsVencidaProcess) getApplicationBean()
						.getProcessManager().createProcessByName(
								"ImprimirGrcsVencidaProcess",
								getUserSessionBean().getUserSession());
			} catch (final ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
			}
		}
		return currentProcess;
	}

	/**
	 * Returns true whenever the last successful doVisualizar stored a non-null entity.
	 */
	public boolean isVisualizando() {
		if (entity != null) {
			return true;
		}
		return false;
	}

	public void doVisualizar() {
		try {
			// Any exception from retrieval is caught below and shown as one internal error, which
			// leaves the previously stored entity in place.
			entity = getCurrentProcess().retrieveGrcs();
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
		} catch (final Exception e) {
			FacesUtils.addErrorMsgs(MessageList.createSingleInternalError(e));
		}
	}

	public void doImprimir_() {
		getCurrentProcess().setOutputStream(null);
		try {
			if (getCurrentProcess().runImprimir()) {
				FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
			} else {
				FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			}
		} catch (final Exception e) {
			FacesUtils.addErrorMsgs(MessageList.createSingleInternalError(e));
		} finally {
			// The process is finished whatever the print outcome, and the field is cleared so the
			// next action gets a fresh process. If finish throws, the old process is kept and its
			// errors are shown.
			if (currentProcess != null) {
				try {
					currentProcess.finish();
					currentProcess = null;
				} catch (final ProcessException e) {
					FacesUtils.addErrorMsgs(e.getErrorList());
				}
			}
		}
	}

	private String prepareFileName() {
		// With a CPF/CNPJ present the name is GRCS, the exercício, a hyphen and the CPF/CNPJ,
		// followed by (Vencida). Without a CPF/CNPJ the hyphen part is dropped, giving
		// GRCS<exercício>(Vencida).
		String result = "GRCS";
		result += getCurrentProcess().getExercicio();

		if (StringUtils.isNotEmpty(getCurrentProcess().getCpfCnpj())) {
			result += "-" + getCurrentProcess().getCpfCnpj();
		}
		result += "(Vencida)";
		return result;
	}

	public void doDownload() throws ParseException, BusinessException {
		try {

			final HttpServletResponse response = (HttpServletResponse) FacesContext
					.getCurrentInstance().getExternalContext().getResponse();
			response.setContentType("application/pdf");
			response.setHeader("Content-Disposition", "attachment;filename=\""
					+ prepareFileName() + ".pdf\"");

			final ServletOutputStream out = response.getOutputStream();

			getCurrentProcess().setOutputStream(out);
			getCurrentProcess().setPrinterIndex(
					PrintUtils.PRINTER_INDEX_NO_PRINT);

			if (getCurrentProcess().runImprimir()) {
				FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
				out.flush();
				out.close();
				// Marks the response as complete so JSF renders nothing after the PDF. On failure
				// it is not called, and the messages are left for normal rendering.
				FacesContext.getCurrentInstance().responseComplete();
			} else {
				FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			}
		} catch (final IOException e) {
			FacesUtils.addErrorMsg(e.getMessage());
		}
	}

	public void doImprimir() throws BusinessException {
		log.debug("ImprimirDocumentoCobrancaBean.doImprimir");
		getCurrentProcess().setOutputStream(null);
		if (getCurrentProcess().runImprimir()) {
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
		} else {
			FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
		}

	}

	public IEntity getEntity() {
		return entity;
	}

	// ***************************************************************
	// Service Methods
	// ***************************************************************

	@Override
	public void doReset() throws BusinessException, Exception {

	}

	@Override
	public void doReload() throws BusinessException, Exception {

	}
}
