/*
 * Drives a three-step JSF wizard that generates GRCS guides through one session-held
 * GerarGrcsProcess. doVisualizar runs the preview and moves to step 2, actionGerar generates the
 * guides and moves to step 3, and doConcluir finishes the process and closes the page. getProcess
 * creates the process lazily and every action reuses it until doConcluir drops it. Step 3 can hand
 * the generated documents to the injected ImprimirGrcsBean for download, and actionExport streams
 * the process contracts as a CSV file. As an IRunnableProcessView the bean can also be started
 * from a single entity, which seeds the process and opens step 1.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityCollection;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.bean.IRunnableProcessView;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.process.GerarGrcsProcess;
import br.com.ixrenix.sindicato.guias.grcs.services.VerificarGrcsBean;

import java.io.IOException;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

@ManagedBean
@SessionScoped
public class GerarGrcsBean extends BeanSessionBasic implements IRunnableProcessView {

  private static final long serialVersionUID = 1L;

  public static final String VIEW_NAME = "gerarGrcsBean";

  public static final String FACES_VIEW_PASSO_1 = "/pages/sindicato/grcs_gerar1?faces-redirect=true";
  public static final String FACES_VIEW_PASSO_2 = "/pages/sindicato/grcs_gerar2?faces-redirect=true";
  public static final String FACES_VIEW_PASSO_3 = "/pages/sindicato/grcs_gerar3?faces-redirect=true";

  private GerarGrcsProcess process = null;
  
	/**
	 * Injected by JSF from the imprimirGrcsBean managed bean; doDownload delegates the file
	 * generation to it.
	 */
	@ManagedProperty("#{imprimirGrcsBean}")
	private ImprimirGrcsBean imprimirGrcsBean;


  public GerarGrcsProcess getProcess() {
    if (process == null) {
      try {
        // Created by name through the process manager and bound to the current user session; if
        // creation fails the errors become page messages and null is returned.
        process = (GerarGrcsProcess) getApplicationBean().getProcessManager().createProcessByName("GerarGrcsProcess",
            getUserSessionBean().getUserSession());

      } catch (ProcessException e) {
        FacesUtils.addErrorMsgs(e.getErrorList());
      }
    }
    return process;
  }

  public int getSize() {
    // Reads the field directly, so it counts the contracts of the process already created by an
    // earlier action.
    return (process.getContratos().size());
  }

  public String doVisualizar() {
    String result;
    // A failed preview routes to the generic failure page, carrying the process messages as
    // errors.
    if (getProcess().runVisualizar()) {
      FacesUtils.addInfoMsgs(getProcess().getMessageList());
      result = FACES_VIEW_PASSO_2;
    } else {
      FacesUtils.addErrorMsgs(getProcess().getMessageList());
      result = "/public/basic/failure";
    }
    return result;
  }



  public String actionGerar() {
    log.debug("GerarGrcsBean.doGerar");
    String result = null;
    if (getProcess().runGerar()) {
      // The empty message, the <hr> and the <br> entries frame the summary line among the process
      // messages shown on step 3.
      FacesUtils.addInfoMsg("");
      FacesUtils.addInfoMsg("<hr>");
      FacesUtils.addInfoMsg(
          "Guias geradas com sucesso para o exercício de " + getProcess().getExercicio()
              + ", com vencimento em " + CalendarUtils.formatDate(getProcess().getVencimento()) + ".");
      FacesUtils.addInfoMsg("<br>");
      FacesUtils.addInfoMsgs(getProcess().getMessageList());
      result = FACES_VIEW_PASSO_3;

    } else {
      FacesUtils.addErrorMsg("Ocorreram erros durante a criação das Guias");
      FacesUtils.addErrorMsg("<hr>");
      FacesUtils.addErrorMsgs(getProcess().getMessageList());
      result = "/public/basic/failure";
    }
    return result;
  }

	public ImprimirGrcsBean getImprimirGrcsBean() {
		return imprimirGrcsBean;
	}

	public void setImprimirGrcsBean(ImprimirGrcsBean imprimirGrcsBean) {
		this.imprimirGrcsBean = imprimirGrcsBean;
	}
  
  
  public void doDownload() throws BusinessException {
	  
	// Uses the process from the generation step; its generated documents replace the bean list of
	// the printing bean's current process before that bean produces the download.
	List<DocumentoGrcsBean> grcsGeradas = this.process.getDocumentosGrcsBeanList();
	imprimirGrcsBean.getCurrentProcess().setBeanList(grcsGeradas);
	imprimirGrcsBean.doDownload();
	  

  }
  public String doConcluir() {
    if (process != null) {
      try {
        // Finishing and then clearing the process lets the next wizard run start with a new one;
        // if finish fails the process is kept and the errors are shown.
        process.finish();
        process = null;
      } catch (ProcessException e) {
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

  public void actionExport() throws BusinessException {
    try {
      HttpServletResponse response =
	(HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
	    .getResponse();
      // The CSV is written straight to the servlet response, bypassing the JSF view.
      response.setContentType("text/csv");
      
      // The download is named GRCS, a space and the exercise, with the .csv extension added in the
      // header below.
      String fileName = "GRCS "+getProcess().getExercicio();
      response.setHeader("Content-Disposition", "attachment;filename=\""+fileName+".csv\"");
      
      ServletOutputStream out = response.getOutputStream();

      String outRow;


      //Cabecalho
      outRow = ";";
      // Cells are separated by semicolons with quoted values; the header starts with an empty cell
      // to line up with the running line number that begins each data row.
      outRow += "\"id\";";
      outRow += "\"Categoria\";";
      outRow += "\"Pessoa\";";
      
      out.println(outRow);
      

      int currentLine = 1;
      for (VerificarGrcsBean bean : getProcess().getContratos()) {
	// Line numbers start at 1, so the first contract is written as 1;"id";"category";"person";
	// with its own values inside the quotes.
	outRow = currentLine++ + ";";
	outRow += "\"" + bean.getId() + "\";";
	outRow += "\"" + bean.getCategoria() + "\";";
	outRow += "\"" + bean.getPessoa() + "\";";
	out.println(outRow);
      }

      out.flush();
      out.close();
      // Marks the response as complete so JSF renders no page after the CSV already sent.
      FacesContext.getCurrentInstance().responseComplete();
    } catch (IOException e) {
      // Any failure, I/O or other, is wrapped as a single internal error in a BusinessException.
      throw new BusinessException(MessageList.createSingleInternalError(e));
    } catch (Exception e) {
      throw new BusinessException(MessageList.createSingleInternalError(e));
    }
  }

  @Override
  public String getViewName() {
    return VIEW_NAME;
  }

  @Override
  public String actionStart() {
    return FACES_VIEW_PASSO_1;
  }

  @Override
  public String getRunnableEntityProcessName() {
    return "GerarGrcsProcess";
  }

  @Override
  public String runWithEntity(IEntity<?> entity) {
    // The entity is handed to the process, and the user then continues through the normal wizard
    // from step 1.
    getProcess().runWithEntity(entity);
    return FACES_VIEW_PASSO_1;
  }

  @Override
  public String runWithEntities(IEntityCollection<?> entities) {
    // Several entities at once are not handled and always lead to the failure page.
    return "/public/basic/failure";
  }
}
