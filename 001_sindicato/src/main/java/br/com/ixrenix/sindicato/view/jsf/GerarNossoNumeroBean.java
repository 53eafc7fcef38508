/*
 * Session-scoped JSF bean for a two-step screen that regenerates bank reference numbers on billing
 * titles. doSelecionar runs the generic query service for DocumentoTitulo, filtered by the user's
 * HQL where clause, and keeps the result in titulos. doExecutar then hands that same list to
 * GerarNossoNumeroService by name, so a selection must happen before execution. Service failures
 * are printed and turned into JSF error messages instead of being propagated.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class GerarNossoNumeroBean extends BeanSessionBasic {

	private static final long serialVersionUID = 1L;

	public static final String VIEW_NAME = "gerarNossoNumeroBean";

	public static final String FACES_VIEW_PASSO_1 = "/pages/sindicato/gerarNossoNumero?faces-redirect=true";

	/**
	 * Raw HQL condition bound to the page; the empty default passes an empty where clause to the
	 * query service.
	 */
	private String hqlWhere = "";

	private IEntityList<DocumentoTitulo> titulos;

	public String getHqlWhere() {

		return hqlWhere;
	}

	public void setHqlWhere(final String hqlWhere) {

		this.hqlWhere = hqlWhere;
	}

	public IEntityList<DocumentoTitulo> getTitulos() {

		return this.titulos;
	}

	public void setTitulos(final IEntityList<DocumentoTitulo> titulos) {

		this.titulos = titulos;
	}

	public void doSelecionar() {

		final ServiceData sdQuery = new ServiceData(QueryService.SERVICE_NAME, null);

		sdQuery.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, DocumentoTitulo.class);

		sdQuery.getArgumentList().setProperty(QueryService.IN_QUERY_HQLWHERE, this.hqlWhere);

		try {

			getApplicationBean().getProcessManager().getServiceManager().execute(sdQuery);
		} catch (final ServiceException e) {

			e.printStackTrace();

			FacesUtils.addErrorMsgs(e.getErrorList());

			// Returning here leaves titulos as it was after the previous selection, and the count
			// message is not shown for a failed query.
			return;

		}

		// The query service returns its entity list as the first output; the cast assumes the list
		// holds DocumentoTitulo entities.
		this.titulos = (IEntityList<DocumentoTitulo>) sdQuery.getFirstOutput();

		FacesUtils.addInfoMsg("Foram selecionados " + this.titulos.getSize() + " para a operação.");

	}

	public void doReset() throws BusinessException, Exception {

	}

	public void doReload() throws BusinessException, Exception {

	}

	public void doExecutar() {

		final ServiceData sd = new ServiceData("GerarNossoNumeroService", null);

		// The service name and this key match GerarNossoNumeroService.SERVICE_NAME and IN_TITULOS
		// as literal strings, so renaming either constant means changing these strings too.
		sd.getArgumentList().setProperty("titulos", this.titulos);

		try {

			getApplicationBean().getProcessManager().getServiceManager().execute(sd);
		} catch (final ServiceException e) {

			e.printStackTrace();

			FacesUtils.addErrorMsgs(e.getErrorList());

			return;

		}

		FacesUtils.addInfoMsg("Novos Nosso Números foram gerados para os títulos selecionados.");

	}
}
