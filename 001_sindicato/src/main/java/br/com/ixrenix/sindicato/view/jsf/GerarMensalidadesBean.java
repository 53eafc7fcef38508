/*
 * Session-scoped JSF bean for generating monthly fees. The form supplies year, month, due day,
 * CPF/CNPJ and a billing-document category; doVisualizar copies them into a lazily created
 * GerarMensalidadesProcess and keeps its preview list in beanList, and actionGerar then generates
 * the fees with that same process. A non-null beanList puts the page in preview mode and is also
 * the data actionExport writes out as CSV. After a successful generation the process is finished
 * and dropped and beanList cleared, so the next run starts fresh; after a failure both are kept.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.mensalidades.GerarMensalidadesProcess;
import br.com.ixrenix.sindicato.mensalidades.VerificarMensalidadeBean;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

@ManagedBean
@SessionScoped
public class GerarMensalidadesBean extends BeanSessionBasic {

  public static final String FACES_VIEW = "/pages/sindicato/mensalidade_gerar?faces-redirect=true";

  /**
   * Starts at -1 until the user picks a category from getDocumentoCobrancaCategoriaList.
   */
  private long documentoCobrancaCategoriaId = -1;
  private String cpfCnpj = "";

  /**
   * Calendar.MONTH is zero-based, so the default in March is 2; the same value indexes
   * CalendarUtils.getMonths() when naming the export file.
   */
  private int mes = Calendar.getInstance().get(Calendar.MONTH);
  private int ano = Calendar.getInstance().get(Calendar.YEAR);

  /**
   * Due day defaults to today's day of the month.
   */
  private int diaVencimento = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

  private GerarMensalidadesProcess process = null;

  private List<VerificarMensalidadeBean> beanList = null;


  public boolean isVisualizando() {
    if (beanList != null) {
      return true;
    }
    return false;
  }

  public List<SelectItem> getMeses() {
    // Month options come from a static method of the process class, so no process instance is
    // needed for them.
    return GerarMensalidadesProcess.getMeses();
  }

  public int getSize() {
    return (beanList.size());
  }

  private GerarMensalidadesProcess getProcess() throws ProcessException {
    if (process == null) {
      // Unlike the GRCS wizard's getter, this one passes ProcessException to its caller instead of
      // reporting it.
      process = (GerarMensalidadesProcess) getApplicationBean().getProcessManager().createProcessByName(
	  "GerarMensalidadesProcess", getUserSessionBean().getUserSession());
    }
    return process;
  }

  public void doVisualizar() {
    try {
      // The inputs are copied into the process on every preview, so changing the form and
      // previewing again reuses the same process with new parameters.
      getProcess().setInAno(this.ano);
      getProcess().setInMes(this.mes);
      getProcess().setInDiaVencimento(this.diaVencimento);
      getProcess().setCpfCnpj(this.cpfCnpj);
      getProcess().setDocumentoCobrancaCategoriaId(this.documentoCobrancaCategoriaId);
      if (getProcess().runVisualizar()) {
	FacesUtils.addInfoMsgs(process.getMessageList());
      } else {
	FacesUtils.addErrorMsgs(process.getMessageList());
      }
      // The list is taken even when the preview reports errors, so the page still enters preview
      // mode with whatever contracts the process returned.
      beanList = getProcess().getContratos();
    } catch (BusinessException e) {
      FacesUtils.addErrorMsgs(e.getErrorList());
    }
  }

  public String actionGerar() {
    log.debug("GerarMensalidadesBean.actionGerar");
    String result = null;
    // Uses the process set up by doVisualizar, so generation runs with the parameters copied at
    // the last preview, not with later form changes.
    if (process.runGerar()) {
      FacesUtils.addInfoMsgs(process.getMessageList());
      result = "/public/basic/success";
      try {
	process.finish();
	// Clearing the process here and beanList below returns the page to its input state for the
	// next run.
	process = null;
      } catch (ProcessException e) {
	FacesUtils.addErrorMsgs(e.getErrorList());
      }
      beanList = null;
    } else {
      // On failure the process and preview list stay, so the user can read the errors and retry.
      FacesUtils.addErrorMsg("Ocorreram erros durante a geração das mensalidades");
      FacesUtils.addErrorMsg("==================================================================");
      FacesUtils.addErrorMsgs(process.getMessageList());
      result = "/public/basic/failure";
    }
    return result;
  }

  public int getAno() {
    return ano;
  }

  public void setAno(int ano) {
    this.ano = ano;
  }

  public int getMes() {
    return mes;
  }

  public void setMes(int mes) {
    this.mes = mes;
  }

  public int getDiaVencimento() {
    return diaVencimento;
  }

  public void setDiaVencimento(int diaVencimento) {
    this.diaVencimento = diaVencimento;
  }

  public String getCpfCnpj() {
    return cpfCnpj;
  }

  public void setCpfCnpj(String cnpjCpf) {
    this.cpfCnpj = cnpjCpf;
  }

  @Override
  public void doReset() throws BusinessException, Exception {
  }

  @Override
  public void doReload() throws BusinessException, Exception {
  }
  public List<VerificarMensalidadeBean> getBeanList() {
    return beanList;
  }

  public long getDocumentoCobrancaCategoriaId() {
    return documentoCobrancaCategoriaId;
  }

  public void setDocumentoCobrancaCategoriaId(long documentoCobrancaCategoriaId) {
    this.documentoCobrancaCategoriaId = documentoCobrancaCategoriaId;
  }

  public List<SelectItem> getDocumentoCobrancaCategoriaList() throws BusinessException {
    // Building the category list creates the process if needed, so rendering the form can
    // instantiate it before any preview.
    return getProcess().getDocumentoCobrancaCategoriaList();
  }

  
  
  public void actionExport() throws BusinessException {
    try {
      HttpServletResponse response =
	(HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
	    .getResponse();
      response.setContentType("text/csv");
      
      // Named as Mens. ref. followed by the label of the selected month, an underscore and the
      // year.
      String fileName = "Mens. ref. "+CalendarUtils.getMonths().get(getMes()).getLabel()+"_"+this.getAno();
      response.setHeader("Content-Disposition", "attachment;filename=\""+fileName+".csv\"");
      
      ServletOutputStream out = response.getOutputStream();

      String outRow;


      //Cabecalho
      outRow = ";";
      // Six quoted header cells follow an empty first cell that lines up with the line-number
      // column of the data rows.
      outRow += "\"id\";";
      outRow += "\"Categoria\";";
      outRow += "\"Pessoa\";";
      outRow += "\"Nº de funcionários\";";
      outRow += "\"Última mensalidade\";";
      outRow += "\"Valor\";";
      
      out.println(outRow);
      

      int currentLine = 1;
      // Exports the list from the last preview rather than querying the process again.
      for (VerificarMensalidadeBean bean : beanList) {
	outRow = currentLine++ + ";";
	outRow += "\"" + bean.getId() + "\";";
	outRow += "\"" + bean.getCategoria() + "\";";
	outRow += "\"" + bean.getPessoa() + "\";";
	
	outRow += "\"" + bean.getNumeroFuncionarios() + "\";";
	// The last-fee date and the value go through CalendarUtils and DecimalUtils, so the CSV
	// carries their formatted text.
	outRow += "\"" + CalendarUtils.formatDate(bean.getDataUltimaMensalidade()) + "\";";

	outRow += "\"" + DecimalUtils.formatBigDecimal(bean.getValor()) + "\";";
	
	
	out.println(outRow);
      }

      out.flush();
      out.close();
      // Completing the response keeps JSF from rendering a page after the CSV.
      FacesContext.getCurrentInstance().responseComplete();
    } catch (IOException e) {
      // I/O and any other failure are both wrapped as one internal error in a BusinessException.
      throw new BusinessException(MessageList.createSingleInternalError(e));
    } catch (Exception e) {
      throw new BusinessException(MessageList.createSingleInternalError(e));
    }
  }
  
}
