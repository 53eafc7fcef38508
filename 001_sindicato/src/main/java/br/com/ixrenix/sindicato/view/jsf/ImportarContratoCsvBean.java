/*
 * Session-scoped JSF bean that imports contracts from an uploaded CSV file. The PrimeFaces upload
 * listener stores the file. actionImportar passes the file's stream and name to a lazily created
 * ImportarContratoCsvProcess and picks the success or failure page from the run result. As a
 * runnable process view, it also forwards a single entity to the same process.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityCollection;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.bean.IRunnableProcessView;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.importacao.ImportarContratoCsvProcess;

import java.io.IOException;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

@ManagedBean
@SessionScoped
public class ImportarContratoCsvBean extends BeanSessionBasic implements IRunnableProcessView {

	private static final long serialVersionUID = 1L;

	public static final String VIEW_NAME = "importarContratoCsvBean";

	public static final String FACES_VIEW_PASSO_1 = "/pages/sindicato/importarContratoCsv?faces-redirect=true";

	private UploadedFile arquivoCsv;

	private ImportarContratoCsvProcess process = null;


	/**
	 * Creates the process once per session; if creation fails it adds the errors as JSF messages
	 * and returns null, which callers must check.
	 */
	public ImportarContratoCsvProcess getProcess() {

		try {
			
			if (this.process == null) {

				this.process = (ImportarContratoCsvProcess) getApplicationBean().getProcessManager().createProcessByName(
						"ImportarContratoCsvProcess",
						getUserSessionBean().getUserSession());
			}
		} catch (final ProcessException e) {

			e.printStackTrace();
			FacesUtils.addErrorMsgs(e.getErrorList());
		}

		return this.process;
		
	}
	
	public String actionStart() {

		return FACES_VIEW_PASSO_1;
	}

	public void handleFileUpload(final FileUploadEvent event) {

		final FacesMessage msg = new FacesMessage("Arquivo " + event.getFile().getFileName() + " carregado com sucesso.");

		FacesContext.getCurrentInstance().addMessage(null, msg);

		// Only the last uploaded file is kept, so a new upload replaces the previous one.
		this.arquivoCsv = event.getFile();
	}

	public String actionImportar() throws IOException {

		// The upload must happen before the import; without a file the action stays on the same
		// page by returning null.
		if (this.arquivoCsv == null) {
			FacesUtils.addErrorMsg("Escolha o arquivo .CSV antes de importar.");
			return null;
		}
		// A null process means creation failed, and its errors are already in the message queue.
		if (getProcess() == null) {
			return null;
		}
		this.log.debug("Arquivo .CSV: " + this.arquivoCsv.getFileName().toUpperCase());

		getProcess().setInputStream(this.arquivoCsv.getInputstream());
		getProcess().setNomeArquivo(this.arquivoCsv.getFileName());
		
		if (getProcess().runImportar()) {

			FacesUtils.addInfoMsgs(this.process.getMessageList());

			return "/public/basic/success";
		}

		FacesUtils.addErrorMsgs(this.process.getMessageList());

		return "/public/basic/failure";
	}

	public UploadedFile getArquivoCsv() {

		return this.arquivoCsv;
	}

	public void setArquivoCsv(final UploadedFile arquivo) {

		this.arquivoCsv = arquivo;
	}

	public void loadParams() throws Exception {
	}

	public void doReset() throws BusinessException, Exception {
	}

	public void doReload() throws BusinessException, Exception {
	}

	public String getViewName() {
		return VIEW_NAME;
	}
	
	/**
	 * Must match the name used in getProcess, since that is the process this view runs.
	 */
	public String getRunnableEntityProcessName() {
		return "ImportarContratoCsvProcess";
	}

	public String runWithEntity(IEntity<?> entity) {
		// The process's own result is ignored, and navigation always returns to the import page.
		getProcess().runWithEntity(entity);
		return FACES_VIEW_PASSO_1;
	}

	public String runWithEntities(IEntityCollection<?> entities) {
		// Multiple entities are not supported and always lead to the failure page.
		return "/public/basic/failure";
	}
}
