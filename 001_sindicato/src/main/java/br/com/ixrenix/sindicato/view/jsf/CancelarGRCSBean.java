/*
 * Session-scoped JSF bean behind the GRCS cancellation page. The user enters CPF/CNPJ, exercise
 * and cancellation date, doVisualizar loads the matching guide into grcs, and actionCancelar asks
 * the same process to cancel it. One CancelarGRCSProcess is created lazily and kept across
 * requests, so the cancel action depends on doVisualizar having run earlier in the session. A
 * successful cancel finishes and drops the process and clears grcs, which returns the page to its
 * empty state.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.guias.grcs.process.CancelarGRCSProcess;

import java.text.ParseException;
import java.util.Calendar;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class CancelarGRCSBean extends BeanSessionBasic {

  public static final String FACES_VIEW = "/pages/sindicato/grcsCancelar?faces-redirect=true";

  private String cpfCnpj = "";
  /**
   * Defaults to the current calendar year; the form can overwrite it before doVisualizar copies it
   * into the process.
   */
  private int exercicio = Calendar.getInstance().get(Calendar.YEAR);
  /**
   * Kept as text so the form can bind it directly; doVisualizar parses it with
   * CalendarUtils.parseCalendar and shows a parse failure as an error message.
   */
  private String dataCancelamento = CalendarUtils.formatDate(Calendar.getInstance());

  CancelarGRCSProcess process = null;
  IEntity grcs = null;

  @Override
  public String actionStart() {
    return FACES_VIEW;
  }

  public boolean isVisualizando() {
    // A loaded guide is what switches the page into viewing mode.
    if (grcs != null) {
      return true;
    }
    return false;
  }

  public void doVisualizar() {
    try {
      if (process == null) {
        process =
            (CancelarGRCSProcess)
                getApplicationBean()
                    .getProcessManager()
                    .createProcessByName(
                        "CancelarGRCSProcess", getUserSessionBean().getUserSession());
      }
      process.setCpfCnpj(cpfCnpj);
      process.setExercicio(exercicio);
      process.setDataCancelamento(CalendarUtils.parseCalendar(dataCancelamento));

      // Cleared before retrieving so that a ProcessException from retrieveGuia leaves no stale
      // guide on screen; a ParseException from the date is thrown before this line, so in that
      // case the previous guide stays.
      grcs = null;
      grcs = process.retrieveGuia();
    } catch (ProcessException e) {
      FacesUtils.addErrorMsgs(e.getErrorList());
    } catch (ParseException e) {
      FacesUtils.addErrorMsg(e.getMessage());
    }
  }

  public String actionCancelar() {
    log.debug("CancelarGRCSBean.actionCancelar");
    String result = null;
    if (process.runCancelar()) {
      FacesUtils.addInfoMsgs(process.getMessageList());
      result = "/public/basic/success";
      try {
        process.finish();
        // Dropping the finished process makes the next doVisualizar create a fresh one.
        process = null;
      } catch (ProcessException e) {
        FacesUtils.addErrorMsgs(e.getErrorList());
      }
      grcs = null;
    } else {
      // On failure the process and the guide are kept, so the user can retry without searching
      // again.
      FacesUtils.addErrorMsgs(process.getMessageList());
      result = "/public/basic/failure";
    }
    return result;
  }

  public int getExercicio() {
    return exercicio;
  }

  public void setExercicio(int exercicio) {
    this.exercicio = exercicio;
  }

  public String getCpfCnpj() {
    return cpfCnpj;
  }

  public void setCpfCnpj(String cnpjCpf) {
    this.cpfCnpj = cnpjCpf;
  }

  @Override
  public void loadParams() throws Exception {}

  @Override
  public void doReset() throws BusinessException, Exception {}

  @Override
  public void doReload() throws BusinessException, Exception {}

  public String getDataCancelamento() {
    return dataCancelamento;
  }

  public void setDataCancelamento(String dataCancelamento) {
    this.dataCancelamento = dataCancelamento;
  }

  public IEntity getGrcs() {
    return grcs;
  }
}
