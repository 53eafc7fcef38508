/*
 * Request-scoped JSF bean that lets a visitor download a GRCS without an existing login. When no
 * user is logged in, it logs in the application's web user before creating an
 * ImprimirGrcsWebProcess by name. doDownload renders the document into memory, then answers with
 * either the PDF or a text file holding the first process message. Because the bean lives for one
 * request, the process is created anew for each request.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.security.services.UtilsSecurity;
import br.com.ixrenix.framework.view.jsf.bean.BeanRequestBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.guias.grcs.process.ImprimirGrcsWebProcess;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

@ManagedBean
@RequestScoped
public class ImprimirGrcsWebBean extends BeanRequestBasic {

	private static final long serialVersionUID = 1L;

	public static final String FACES_VIEW_PASSO_1 = "/public/sindicato/imprimirGrcs?faces-redirect=true";

	private ImprimirGrcsWebProcess currentProcess = null;

	public ImprimirGrcsWebProcess getCurrentProcess() {
		if (currentProcess == null) {
			try {
				// Logs in the application web user from UtilsSecurity, so a process can be created
				// with a user session even for anonymous requests.
				if (!getUserSessionBean().isLogged()) {
					getUserSessionBean().doLogin(UtilsSecurity.getApplicationUserWeb());
				}

				currentProcess = (ImprimirGrcsWebProcess) getApplicationBean()
						.getProcessManager().createProcessByName(
								"ImprimirGrcsWebProcess",
								getUserSessionBean().getUserSession());
			} catch (final ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
			}
		}
		return currentProcess;
	}

	// TODO: Extrair este metodo para o uma classe UTIL
	private String prepareFileName() {
		// The name is GRCS, the exercício, an underscore and the CPF/CNPJ, and it is used for both
		// the .pdf and the .txt attachment.
		String result = "GRCS";
		result += getCurrentProcess().getExercicio();

		result += "_" + getCurrentProcess().getCpfCnpj();

		return result;
	}

	public void doDownload() throws BusinessException {
		try {

			final HttpServletResponse response = (HttpServletResponse) FacesContext
					.getCurrentInstance().getExternalContext().getResponse();

			final ServletOutputStream out = response.getOutputStream();

			// Without a process, nothing is written and no headers are set.
			if (getCurrentProcess() == null) {
				return;
			}
			// O PDF vai para a memoria: os cabecalhos so podem ser definidos antes de escrever na resposta.
			final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			getCurrentProcess().setOutputStream(pdf);

			// Headers are chosen only after the run, so a failed run can answer with a text
			// attachment instead of a PDF.
			if (getCurrentProcess().runImprimir()) {
				response.setContentType("application/pdf");
				response.setHeader("Content-Disposition",
						"attachment;filename=\"" + prepareFileName() + ".pdf\"");

				pdf.writeTo(out);
				out.flush();
				out.close();
				FacesContext.getCurrentInstance().responseComplete();
			} else {
				response.setContentType("text/plain");
				response.setHeader("Content-Disposition",
						"attachment;filename=\"" + prepareFileName() + ".txt\"");

				final BufferedWriter bw = new BufferedWriter(new PrintWriter(
						out));
				// Only the first message of the list is sent, cast to BusinessMessage to read its
				// text.
				bw.append(((BusinessMessage) getCurrentProcess().getMessageList().get(0))
						.getMessage());
				bw.flush();
				bw.close();
				FacesContext.getCurrentInstance().responseComplete();
			}
		} catch (final IOException e) {
			FacesUtils.addErrorMsg(e.getMessage());
		}
	}

	// ***************************************************************
	// Service Methods
	// ***************************************************************

	public String doConcluir() {
		if (currentProcess != null) {
			try {
				currentProcess.finish();
				currentProcess = null;
			} catch (final ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
			}
		}
		// Finishes and drops the process. If finish throws, its errors are shown and the field
		// keeps the process.
		return "/public/basic/close?faces-redirect=true";
	}

	@Override
	public void doReset() throws BusinessException, Exception {

	}

	@Override
	public void doReload() throws BusinessException, Exception {

	}

}
