/*
 * Session-scoped JSF bean for generating reversões for a billing category and due date, optionally
 * limited to one CNPJ. It lazily creates one GerarReversaoProcess per session, copies the form
 * fields into it and runs a preview that fills beanList. actionGerar then generates from the same
 * process and, on success, discards both the process and the preview. actionExport streams the
 * current preview as a CSV download, so the expected order is preview first, then generate or
 * export.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.reversao.GerarReversaoProcess;
import br.com.ixrenix.sindicato.reversao.VerificarReversaoBean;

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
public class GerarReversaoBean extends BeanSessionBasic {

	public static final String FACES_VIEW = "/pages/sindicato/reversao_gerar?faces-redirect=true";

	/**
	 * -1 is the starting value before the user picks a category from
	 * getDocumentoCobrancaCategoriaList.
	 */
	private long documentoCobrancaCategoriaId = -1;
	private Calendar dataVencimento = CalendarUtils.getCalendar();
	private String cnpj = "";

	private GerarReversaoProcess process = null;
	/**
	 * Null means no preview has been run, or the last generation succeeded; isVisualizando depends
	 * on this.
	 */
	private List<VerificarReversaoBean> beanList = null;

	// propriedades

	public boolean isVisualizando() {

		if (this.beanList != null) {

			return true;
		} else {

			return false;
		}

	}

	public int getSize() {

		return this.beanList.size();
	}

	/**
	 * Created on first use with the current user session and reused until a successful actionGerar
	 * finishes it.
	 */
	public GerarReversaoProcess getProcess() throws ProcessException {

		if (this.process == null) {

			this.process = (GerarReversaoProcess) getApplicationBean().getProcessManager().createProcessByName(
					"GerarReversaoProcess",
					getUserSessionBean().getUserSession());

		}

		return this.process;
	}

	public void doVisualizar() {

		try {

			// The filters are copied on every preview, so changes made in the form since the last
			// run take effect.
			getProcess().setDataVencimento(this.dataVencimento);
			getProcess().setCnpj(this.cnpj);
			getProcess().setDocumentoCobrancaCategoriaId(this.documentoCobrancaCategoriaId);

			if (getProcess().runVisualizar()) {

				FacesUtils.addInfoMsgs(this.process.getMessageList());


			} else {

				FacesUtils.addErrorMsgs(this.process.getMessageList());

			}

			// The preview list is taken even when runVisualizar reports errors, so the page enters
			// preview mode after a failed run as well.
			this.beanList = getProcess().getContratos();
		} catch (final BusinessException e) {

			FacesUtils.addErrorMsgs(e.getErrorList());
		}

	}

	public String actionGerar() {

		this.log.debug("GerarReversaoBean.actionGerar");

		String result = null;

		// Generation reuses the process prepared by doVisualizar, including the filters set there.
		if (this.process.runGerar()) {

			FacesUtils.addInfoMsgs(this.process.getMessageList());

			result = "/public/basic/success";

			try {

				this.process.finish();

				// Clearing the reference makes the next getProcess call create a fresh process.
				this.process = null;

			} catch (final ProcessException e) {

				FacesUtils.addErrorMsgs(e.getErrorList());

			}

			this.beanList = null;

		} else {

			FacesUtils.addErrorMsg("Ocorreram erros durante a geração das reversões");

			FacesUtils.addErrorMsg("==================================================================");

			FacesUtils.addErrorMsgs(this.process.getMessageList());

			// On failure the process and the preview are kept, so the user stays in preview mode
			// with the same data.
			result = "/public/basic/failure";
		}

		return result;

	}

	public String getCnpj() {

		return this.cnpj;
	}

	public void setCnpj(final String cnpj) {

		this.cnpj = cnpj;
	}

	public void doReset() throws BusinessException, Exception {

	}

	public void doReload() throws BusinessException, Exception {

	}

	public List<VerificarReversaoBean> getBeanList() {

		return this.beanList;
	}

	public long getDocumentoCobrancaCategoriaId() {

		return this.documentoCobrancaCategoriaId;
	}

	public void setDocumentoCobrancaCategoriaId(final long documentoCobrancaCategoriaId) {

		this.documentoCobrancaCategoriaId = documentoCobrancaCategoriaId;
	}

	public List<SelectItem> getDocumentoCobrancaCategoriaList() throws BusinessException {

		return getProcess().getDocumentoCobrancaCategoriaList();
	}

	public Calendar getDataVencimento() {

		return this.dataVencimento;
	}

	public void setDataVencimento(final Calendar dataVencimento) {

		this.dataVencimento = dataVencimento;
	}

	public void actionExport() throws BusinessException {

		try {
			

			final HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
			response.setContentType("text/csv");
			// The file name uses the month name and year of the due date, formatted with the
			// pattern MMMM_yyyy.
			final String fileName = "Rev. ref.  " + CalendarUtils.formatDate("MMMM_yyyy", this.getDataVencimento());
			response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + ".csv\"");

			final ServletOutputStream out = response.getOutputStream();
			// The header starts with an empty first cell, which lines up with the row number
			// written at the start of each data row.
			String outRow = ";";

			outRow += "\"id\";";
			
			outRow += "\"Categoria\";";
			
			outRow += "\"Pessoa\";";

			outRow += "\"Nº de funcionários\";";
			
			outRow += "\"Última reversão\";";

			outRow += "\"Valor\";";
			
			out.println(outRow);

			int currentLine = 1;
			for (final VerificarReversaoBean bean : this.beanList) {

				// Rows are numbered from 1; for example, the third bean produces a row that starts
				// with 3; followed by its quoted id.
				outRow = currentLine++ + ";";

				outRow += "\"" + bean.getId() + "\";";
				
				outRow += "\"" + bean.getCategoria() + "\";";

				outRow += "\"" + bean.getPessoa() + "\";";
				
				outRow += "\"" + bean.getNumeroFuncionarios() + "\";";

				outRow += "\"" + CalendarUtils.formatDate(bean.getDataUltimaReversao()) + "\";";

				outRow += "\"" + DecimalUtils.formatBigDecimal(bean.getValor()) + "\";";

				out.println(outRow);
			}

			out.flush();

			out.close();

			// The response was written directly, so JSF is told to skip rendering a view for this
			// request.
			FacesContext.getCurrentInstance().responseComplete();
		} catch (final IOException e) {

			throw new BusinessException(MessageList.createSingleInternalError(e));
		} catch (final Exception e) {

			throw new BusinessException(MessageList.createSingleInternalError(e));
		}
	}

}
