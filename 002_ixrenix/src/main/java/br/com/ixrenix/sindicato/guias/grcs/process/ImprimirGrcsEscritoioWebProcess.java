/*
 * Lets an office look up the GRCS guias of one CPF/CNPJ for one year, store a new capital social
 * on the matching person, recalculate the listed guias when that capital changes, and write them
 * to a stream for printing. runVisualizar fills beanList through ListarGrcsService and resolves
 * the person through the lazily cached getPessoa. runImprimir prints the list it already has, or
 * builds it first with runVisualizar, and then calls the print service. setCpfCnpj clears both
 * caches when the document changes, so a new number always forces a fresh lookup.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.auditorship.support.EntityAuditValue;
import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.ReCalcularGrcsService;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

@ProcessMetadata(label = "Imprimir GRCS Escritório web", hint = "Gera um arquivo PDF com as guias re-calculadas e atualiza os capitais social nos cadastros das empresas do escritório", description = "Este processo permite que um escritório forneceça um CPF/CNPJ, o processo pesquisa as guias de suas empresas, lista e solicita a digitação dos capitais social, atualiza o capital social da empresa no cadastro e gera o PDF das guias para impressão.")
public class ImprimirGrcsEscritoioWebProcess extends ProcessBasic {
	public static final String PROCESS_NAME = "ImprimirGrcsEscritorioWebProcess";

	private String cpfCnpj = "";

	/**
	 * Cached result of getPessoa; null means it has not been looked up yet, or the lookup failed.
	 */
	private IEntity<Pessoa> pessoa = null;

	/**
	 * Defaults to the current calendar year, read when the process object is created.
	 */
	private Integer exercicio = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * Holds -1 until runVisualizar reads the capital of a legal-entity person. It stays -1 for a
	 * natural person and goes into the audit text as it is.
	 */
	private double capitalSocialAtual = -1;

	/**
	 * Capital to store on the person. runVisualizar writes it only when it differs from
	 * capitalSocialAtual, so with the default 10000 and a stored capital of 10000.0 nothing is
	 * updated or recalculated.
	 */
	private double capitalSocialNovo = 10000;

	private OutputStream outputStream;

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	/**
	 * A non-null beanList means a listing is already in hand, which lets runImprimir skip a second
	 * runVisualizar.
	 */
	public boolean isVisualizando() throws BusinessException {
		if (beanList != null) {
			return true;
		} else {
			return false;
		}
	}

	public int getSize() {
		if (beanList == null) {
			return 0;
		} else {
			return beanList.size();
		}
	}

	/**
	 * Listing shown to the user and sent to the print service. setCpfCnpj resets it to null when
	 * the document changes, and runVisualizar resets it when no person is found.
	 */
	private List<DocumentoGrcsBean> beanList = null;

	public List<DocumentoGrcsBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<DocumentoGrcsBean> documentosGrcs) {
		this.beanList = documentosGrcs;
	}

	public boolean runVisualizar() {
		super.beforeRun();
		try {
			// The guias are listed before the person check, so the list is fetched even for an
			// unknown document and then dropped below.
			ServiceData sdGuias = new ServiceData("ListarGrcsService", null);
			sdGuias.getArgumentList().setProperty("cpfCnpj", cpfCnpj);
			sdGuias.getArgumentList().setProperty("exercicio", exercicio);
			getProcessManager().getServiceManager().execute(sdGuias);
			beanList = (List<DocumentoGrcsBean>) sdGuias.getFirstOutput();

			// When getPessoa yields null, the listing is cleared so isVisualizando turns false,
			// and an info message carrying the typed document is added.
			if (getPessoa() == null) {
				beanList = null;
				getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, ImprimirGrcsEscritoioWebProcess.class, "CPF_CNPJ_INVALIDO", new Object[] { cpfCnpj }));
				return false;
			}
			Pessoa oPessoa = getPessoa().getObject();

			// Only a legal-entity person carries a capital. For a natural person the listing is
			// kept as fetched, with no update and no recalculation.
			if (oPessoa.isJuridica()) {
				capitalSocialAtual = oPessoa.getAsJuridica().getCapitalSocial().doubleValue();

				if (capitalSocialAtual != capitalSocialNovo) {
					// Built before setCapitalSocial, so the audit value is taken from the entity
					// as it stood before the change; auditUpdate runs only after the update is
					// saved.
					EntityAuditValue entityAuditValuePessoa = new EntityAuditValue(pessoa);
					oPessoa.getAsJuridica().setCapitalSocial(BigDecimal.valueOf(capitalSocialNovo));
					UtilsCrud.update(getProcessManager().getServiceManager(), pessoa, null);
					UtilsAuditorship.auditUpdate(getProcessManager().getServiceManager(), getUserSession(), entityAuditValuePessoa, null);

					// Runs only after the capital was changed. Each listed guia is reloaded,
					// passed to ReCalcularGrcsService, and its bean value is replaced with the
					// entity's new valor so the printed amount matches. The service messages are
					// appended for each guia.
					for (DocumentoGrcsBean grcsBean : getBeanList()) {
						log.debug("Recalculando as guias antes da visualização");
						IEntity<DocumentoGrcs> grcs = UtilsCrud.retrieve(getProcessManager().getServiceManager(), DocumentoGrcs.class, grcsBean.getId(), null);
						EntityAuditValue entityAuditValueGrcs = new EntityAuditValue(grcs);
						ServiceData sd = new ServiceData(ReCalcularGrcsService.SERVICE_NAME, null);
						sd.getArgumentList().setProperty(ReCalcularGrcsService.GRCS, grcs);
						getProcessManager().getServiceManager().execute(sd);
						log.debug("Atualizando o valor da guia recalculada na lista");
						grcsBean.setValorDocumento(grcs.getProperty("valor").getValue().getAsBigDecimal());
						UtilsAuditorship.auditUpdate(getProcessManager().getServiceManager(), getUserSession(), entityAuditValueGrcs, null);
						getMessageList().add(sd.getMessageList());
					}
				}
			}

			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}
	}

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	public boolean runImprimir() {
		super.beforeRun();
		try {
			// An existing listing is printed as it is; otherwise runVisualizar builds one, and a
			// failure there ends the print with false.
			if (!isVisualizando() && !runVisualizar()) {
				return false;
			}

			// imprimir

			ServiceData sdImprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
			sdImprimir.getArgumentList().setProperty("documentoBeanList", getBeanList());
			sdImprimir.getArgumentList().setProperty("outputStream", outputStream);
			getProcessManager().getServiceManager().execute(sdImprimir);
			getMessageList().addAll(sdImprimir.getMessageList());
			// A failed print transaction returns before auditing, so only a completed print
			// records its parameters.
			if (!sdImprimir.getMessageList().isTransactionSuccess()) {
				return false;
			}

			// The audit text records the document, the year, and both capital values, including -1
			// when no capital was read.
			UtilsAuditorship.auditProcess(this, new StringBuilder("cpfCnpj='").append(cpfCnpj).append("', exercício='").append(exercicio).append("', capitalSocialAtual='").append(capitalSocialAtual).append("', capitalSocialNovo='").append(capitalSocialNovo).append("'")
					.toString(), null);
			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}

	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpf) {
		// Null-aware comparison: only a different value clears the cached person and the listing;
		// setting the same document again keeps both.
		if (cpf == null ? cpfCnpj != null : !cpf.equals(cpfCnpj)) {
			pessoa = null;
			beanList = null;
		}
		this.cpfCnpj = cpf;
	}

	public double getCapitalSocialAtual() {
		return capitalSocialAtual;
	}

	public double getCapitalSocialNovo() {
		return capitalSocialNovo;
	}

	public void setCapitalSocialNovo(double capitalSocialNovo) {
		this.capitalSocialNovo = capitalSocialNovo;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Lazily loads the first Pessoa whose documento equals cpfCnpj and caches it. On a
	 * BusinessException it prints the stack trace, adds the errors to the message list and returns
	 * null, so the next call queries again.
	 */
	public IEntity<Pessoa> getPessoa() {
		if (pessoa == null) {
			try {
				pessoa = UtilsCrud.list(getProcessManager().getServiceManager(), Pessoa.class, new StringBuilder("documento='").append(quoteLiteral(cpfCnpj)).append("'").toString(), null).getFirst();
			} catch (BusinessException e) {
				e.printStackTrace();
				getMessageList().addAll(e.getErrorList());
			}
		}
		return pessoa;
	}

	/**
	 * Doubles every single quote so the value stays inside the quoted literal of the filter; for
	 * example, O'X becomes O''X. A null value passes through as null.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
}
