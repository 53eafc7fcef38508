/*
 * Session-scoped JSF bean that walks a user through a multi-step GRCS printing flow. All real work
 * is delegated to one ImprimirGrcsProcess, created lazily by name through the application's
 * process manager and kept for the whole session. Each action runs a step on that process, copies
 * its message list into faces messages, and returns the redirect for the next page or the failure
 * page. runWithEntity opens step one, doVisualizar leads to step two, doImprimir_ to step three
 * and doGerarEtiquetas to step four. doDownload streams the PDF straight into the HTTP response,
 * and doConcluir finishes the process and drops it so the next use starts a new one.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityCollection;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.bean.IRunnableProcessView;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.guias.grcs.process.ImprimirGrcsProcess;

import java.io.IOException;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

@ManagedBean
@SessionScoped
public class ImprimirGrcsBean extends BeanSessionBasic implements IRunnableProcessView {

	public static final String VIEW_NAME = "imprimirGrcsBean";

	public static final String FACES_VIEW_PASSO_1 = "/pages/sindicato/grcs_imprimir1?faces-redirect=true";
	public static final String FACES_VIEW_PASSO_2 = "/pages/sindicato/grcs_imprimir2?faces-redirect=true";
	public static final String FACES_VIEW_PASSO_3 = "/pages/sindicato/grcs_imprimir3?faces-redirect=true";
	public static final String FACES_VIEW_PASSO_4 = "/pages/sindicato/grcs_imprimir4?faces-redirect=true";

	private ImprimirGrcsProcess currentProcess = null;

	/**
	 * The process is created on first use with the current user session. If creation throws
	 * ProcessException, its errors become faces messages and the field stays null, so the next
	 * call tries creation again.
	 */
	public ImprimirGrcsProcess getCurrentProcess() {
		if (currentProcess == null) {
			try {
				currentProcess = (ImprimirGrcsProcess) getApplicationBean().getProcessManager().createProcessByName(
						"ImprimirGrcsProcess", getUserSessionBean().getUserSession());
			} catch (final ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
			}
		}
		return currentProcess;
	}

	/**
	 * On success the process messages are kept as info and the user is redirected to step two.
	 * Otherwise the same messages are shown as errors on the failure page.
	 */
	public String doVisualizar() {
		String result = null;
		if (getCurrentProcess().runVisualizar()) {
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
			result = FACES_VIEW_PASSO_2;
		} else {
			FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			result = "/public/basic/failure";
		}
		return result;
	}

	public String doVisualizarEtiquetas() {
		return "/pages/basic/labelView?faces-redirect=true";
	}

	public String doImprimir_() {
		// Clears any stream left by an earlier doDownload, because the session keeps reusing the
		// same process between requests.
		getCurrentProcess().setOutputStream(null);
		String result = null;
		if (getCurrentProcess().runImprimir()) {
			FacesUtils.addInfoMsg("");
			FacesUtils.addInfoMsg("<hr>");
			FacesUtils.addInfoMsg("Opções do filtro");
			FacesUtils.addInfoMsg("CPF/CNPJ:" + getCurrentProcess().getCpfCnpj());
			FacesUtils.addInfoMsg("Escritório Contábil:" + getCurrentProcess().getEscritorioContabilId());
			FacesUtils.addInfoMsg("Município:" + getCurrentProcess().getMunicipioId());
			FacesUtils.addInfoMsg("Excluir município:" + getCurrentProcess().getExcluirMunicipio());
			// Looks up the entry of getOpcoesImprimir for the chosen opcaoImprimir and shows its
			// label in the filter summary.
			FacesUtils.addInfoMsg("Imprimir:"
					+ getCurrentProcess().getOpcoesImprimir()
							.get(getCurrentProcess().getOpcaoImprimir()).getLabel());
			FacesUtils.addInfoMsg("<hr>");
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
			result = FACES_VIEW_PASSO_3;
		} else {
			FacesUtils.addErrorMsg("Ocorreram erros durante a impressão.");
			FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			result = "/public/basic/failure";
		}
		return result;
	}

	// TODO: Extrair este metodo para o uma classe UTIL
	private String prepareFileName() {
		// The name starts with GRCS and the exercício; a CPF/CNPJ is appended alone, otherwise the
		// other filters are described. For example, an empty CPF/CNPJ, escritório 7, município -1,
		// excluir true and 3 beans give GRCS<exercício>- Escritório 7 (Omitir)-3 guia(s).
		String result = "GRCS";
		result += getCurrentProcess().getExercicio();

		if (StringUtils.isNotEmpty(getCurrentProcess().getCpfCnpj())) {
			result += "-" + getCurrentProcess().getCpfCnpj();
		} else {
			if (getCurrentProcess().getEscritorioContabilId() != null) {
				// Long.compareTo returns 1 only for ids above -1, so a -1 value leaves the
				// escritório out of the name. The município check below works the same way.
				if (getCurrentProcess().getEscritorioContabilId().compareTo(-1L) == 1) {
					result += "- Escritório " + getCurrentProcess().getEscritorioContabilId();
				}
			}
			if (getCurrentProcess().getMunicipioId() != null) {
				if (getCurrentProcess().getMunicipioId().compareTo(-1L) == 1) {
					result += "- Município " + getCurrentProcess().getMunicipioId();
				}
			}
			if (getCurrentProcess().getExcluirMunicipio() != null) {
				if (getCurrentProcess().getExcluirMunicipio()) {
					result += " (Omitir)";
				}
			}
			result += "-" + getCurrentProcess().getBeanList().size() + " guia(s)";
		}

		return result;
	}

	public void doDownload() throws BusinessException {
		try {

			final HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance()
					.getExternalContext().getResponse();
			// Content type and attachment name are set before the process writes into the
			// response, so the browser saves the output as the prepared name with .pdf.
			response.setContentType("application/pdf");
			response.setHeader("Content-Disposition", "attachment;filename=\"" + prepareFileName() + ".pdf\"");

			final ServletOutputStream out = response.getOutputStream();

			getCurrentProcess().setOutputStream(out);
			getCurrentProcess().setPrinterIndex(PrintUtils.PRINTER_INDEX_NO_PRINT);

			if (getCurrentProcess().runImprimir()) {
				FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
				out.flush();
				out.close();
				// responseComplete tells JSF the response is already written, so no page is
				// rendered after the PDF. On failure it is not called, and the messages render
				// with the normal page.
				FacesContext.getCurrentInstance().responseComplete();
			} else {
				FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			}
		} catch (final IOException e) {
			FacesUtils.addErrorMsg(e.getMessage());
		}
	}

	/**
	 * Follows the same pattern as doImprimir_. Success redirects to step four with the process
	 * messages; failure adds a fixed error line plus the messages and goes to the failure page.
	 */
	public String doGerarEtiquetas() {
		String result = null;
		if (getCurrentProcess().runGerarEtiquetas()) {
			FacesUtils.addInfoMsg("");
			FacesUtils.addInfoMsg("<hr>");
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
			result = FACES_VIEW_PASSO_4;
		} else {
			FacesUtils.addErrorMsg("Ocorreram erros durante a geração de etiqueta.");
			FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
			result = "/public/basic/failure";
		}
		return result;
	}

	public void doImprimir() throws BusinessException {
		log.debug("ImprimirDocumentoCobrancaBean.doImprimir");
		// Prints with no output stream and returns nothing, so JSF stays on the current view and
		// only the process messages are added.
		getCurrentProcess().setOutputStream(null);
		if (getCurrentProcess().runImprimir()) {
			FacesUtils.addInfoMsgs(getCurrentProcess().getMessageList());
		} else {
			FacesUtils.addErrorMsgs(getCurrentProcess().getMessageList());
		}

	}

	// ***************************************************************
	// Service Methods
	// ***************************************************************

	public String doConcluir() {
		// The field is cleared only when finish succeeds. If finish throws, the same process stays
		// in the session and its errors are shown.
		if (currentProcess != null) {
			try {
				currentProcess.finish();
				currentProcess = null;
			} catch (final ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
			}
		}
		return "/public/basic/close?faces-redirect=true";
	}

	@Override
	public void doReset() throws BusinessException, Exception {

	}

	@Override
	public void doReload() throws BusinessException, Exception {

	}

	@Override
	public String getViewName() {
		return VIEW_NAME;
	}

	// ***************************************************************
	// Runnable Entity
	// ***************************************************************

	@Override
	public String getRunnableEntityProcessName() {
		return "ImprimirGrcsProcess";
	}

	@Override
	public String runWithEntity(final IEntity<?> entity) {
		// Hands the chosen entity to the process, creating the process first if the session has
		// none, then opens step one.
		getCurrentProcess().runWithEntity(entity);
		return FACES_VIEW_PASSO_1;
	}

	@Override
	public String runWithEntities(final IEntityCollection<?> entities) {
		// Entity collections are not handled here and always lead to the failure page.
		return "/public/basic/failure";
	}

}
