/*
 * Backs the printing of a union contract's negative certificate. The view sets contratoId,
 * actionImprimirCertidaoNegativa loads the ContratoSindicato and navigates to the certificate
 * view, and that view pulls its text through the print getters. The contract is fetched through
 * UtilsCrud and cached in contrato until a different id is set. Each print getter goes through
 * getContrato and reads the linked pessoa entity, so whichever runs first performs the load if it
 * has not happened yet.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IProperty;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.text.ParseException;
import java.util.Calendar;

public class DocumentosSindicatoBean extends BeanSessionBasic {

	public static final String URL_PARAM_DOCUMENTO_ID = "documentoId";

	public static final String FACES_VIEW_DOCUMENTO_SINDICATO_CERTIDAO_NEGATIVA = "documentoSindicatoCertidaoNegativa";

	/**
	 * Cache of the loaded contract; null means it must be retrieved again for contratoId.
	 */
	private IEntity<ContratoSindicato> contrato = null;
	private Long contratoId = null;
	/**
	 * Starts as the moment the bean was created and is printed through getDataValidadeFormatada.
	 */
	private Calendar dataValidade = Calendar.getInstance();



	@Override
	public void loadParams() throws BusinessException {
	}

	@Override
	public void doReset() throws BusinessException, Exception {
	}

	@Override
	public void doReload() throws BusinessException, Exception {
	}

	public IEntity<ContratoSindicato> getContrato() throws BusinessException {
		if (contrato == null) {
			// Retrieved once per id; later calls return the cached entity until setContratoId
			// changes the id.
			contrato = UtilsCrud.retrieve(getApplicationBean().getProcessManager().getServiceManager(),
					ContratoSindicato.class, contratoId, null);
		}
		return contrato;
	}

	// ==========================================================================================================
	// IMRESSÃO
	// ==========================================================================================================
	public String actionImprimirCertidaoNegativa() throws ParseException, BusinessException {
		log.debug("DocumentosSindicatoBean.actionImprimir");

		try {

			// Without an id there is nothing to load, so the action returns an empty outcome
			// instead of the certificate view.
			if (contratoId == null) {
				return "";
			}
			
			// Called for its side effect: loading here means a BusinessException is turned into
			// page messages instead of surfacing from a getter while the certificate renders.
			getContrato();

			return FACES_VIEW_DOCUMENTO_SINDICATO_CERTIDAO_NEGATIVA;

		} catch (BusinessException e) {
			FacesUtils.addErrorMsgs(e.getErrorList());
			return "";
		}

	}

	// ==========================================================================================================
	// GETTERS / SETTERS
	// ==========================================================================================================

	public Long getContratoId() {
		return contratoId;
	}

	public void setContratoId(Long contratoId) {
		// Only a changed id clears the cache; setting the same id again keeps the contract already
		// loaded.
		if (this.contratoId == null || !this.contratoId.equals(contratoId)) {
			this.contratoId = contratoId;
			this.contrato = null;
		}
	}

	public Calendar getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(Calendar dataValidade) {
		this.dataValidade = dataValidade;
	}

	// ==========================================================================================================
	// GETTERS para IMPRIMIR
	// ==========================================================================================================

	public String getNome() throws BusinessException {
		// The contract's pessoa property is unwrapped to the domain Pessoa object; the getters
		// below repeat this chain for address, municipality and state.
		Pessoa pessoa = (Pessoa) getContrato().getProperty("pessoa").getValue().getAsEntity().getObject();
		return pessoa.getNome();

	}

	public String getEndereco() throws BusinessException {
		Pessoa pessoa = (Pessoa) getContrato().getProperty("pessoa").getValue().getAsEntity().getObject();
		return pessoa.getEnderecoCorrespondencia().getEnderecoParaDocumento();
	}

	public String getMunicipio() throws BusinessException {
		Pessoa pessoa = (Pessoa) getContrato().getProperty("pessoa").getValue().getAsEntity().getObject();
		return pessoa.getEnderecoCorrespondencia().getMunicipio().getNome();
	}

	public String getUf() throws BusinessException {
		Pessoa pessoa = (Pessoa) getContrato().getProperty("pessoa").getValue().getAsEntity().getObject();
		return pessoa.getEnderecoCorrespondencia().getMunicipio().getUf().getSigla();
	}

	public String getCpfCnpj() throws BusinessException {

		IProperty prop = getContrato().getProperty("pessoa").getValue().getAsEntity().getProperty("documento");

		// Combines the document property's display label with its value, separated by one space.
		return prop.getInfo().getLabel() + " " + prop.getValue().getAsString();
	}

	public String getData() {
		// Always the current date, not dataValidade, written as day, the literal word de, full
		// month name, de again, and four-digit year.
		return CalendarUtils.formatDate("dd 'de' MMMM 'de' yyyy", Calendar.getInstance());
	}

	public String getOperador() {
		try {
			// A BusinessException is turned into its message so the printout shows that text
			// instead of failing to render.
			return getUserSessionBean().getUserSession().getUser().getProperty("name").getValue().getAsString();
		} catch (BusinessException e) {
			return e.getMessage();
		}
	}
	
	public String getDataValidadeFormatada() {
		return CalendarUtils.formatDate(this.dataValidade);
	}

}
