/*
 * Generates GRCS guides for a fiscal year in two stages. runVisualizar asks VerificarGrcsService
 * which contracts would get a guide for the current exercicio, cpfCnpj and tipoGuia, and caches
 * the answer in contratos. runGerar sends that cached list, the due date and a loaded
 * billing-document category to GerarGrcsService, then keeps the generated beans in
 * documentosGrcsBeanList and audits its inputs. runWithEntity only fills cpfCnpj from a union
 * contract or a person, for a later preview. Both run methods report errors through the process
 * message list.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.VerificarGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.VerificarGrcsService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.ClassUtils;

/**
 * Classe de processo para gerar guias de recolhimento de contribuições sindicais para o exercício selecionado.
 * 
 */

@ProcessMetadata(label = "Gerar GRCS", hint = "Gera guias de recolhimento de contribuição sindical para o exercício indicado", description = "Gera guias de recolhimento de contribuição sindical para o exercício indicado")
public class GerarGrcsProcess extends ProcessBasic implements IRunnableEntityProcess {

	/*
	 * Atributos
	 */
	public static final String PROCESS_NAME = "GerarGrcsProcess";

	/*
	 * Categoria do documento de cobrança a ser gerado
	 */
	private long documentoCobrancaCategoriaId;

	/*
	 * Tipo de guia a ser gerada
	 */
	private int tipoGuia = VerificarGrcsService.TIPO_GUIA_AUTONOMO;

	/**
	 * Document filter for the verification service. It is empty by default and is also filled by
	 * runWithEntity.
	 */
	private String cpfCnpj;

	/*
	 * Exercício
	 */
	private int exercicio;

	/*
	 * Vencimento do documento a ser gerado
	 */
	private Calendar vencimento;

	/*
	 * Beans
	 */
	private List<DocumentoGrcsBean> documentosGrcsBeanList;

	/**
	 * Defaults are the current year as exercicio and January 31 of the current calendar year as
	 * due date. documentoCobrancaCategoriaId stays 0 until set, and runGerar loads the category
	 * with that id.
	 */
	public GerarGrcsProcess() {

		super();

		this.exercicio = Calendar.getInstance().get(Calendar.YEAR);

		this.vencimento = CalendarUtils.getCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.JANUARY, 31);

		this.documentosGrcsBeanList = new ArrayList<DocumentoGrcsBean>();

		this.cpfCnpj = "";

	}

	@Override
	public String getProcessName() {

		return PROCESS_NAME;

	}

	/**
	 * Visualiza contratos, clientes que sofrerão geração de guia.
	 * 
	 * @return
	 */
	public boolean runVisualizar() {

		// beforeRun runs a second time when runGerar reaches this method through getContratos.
		this.beforeRun();

		try {

			ServiceData sd = new ServiceData("VerificarGrcsService", null);

			sd.getArgumentList().setProperty("exercicio", this.exercicio);

			sd.getArgumentList().setProperty("cpfCnpj", this.cpfCnpj);

			sd.getArgumentList().setProperty("tipoGuia", this.tipoGuia);

			this.getProcessManager().getServiceManager().execute(sd);

			// Replaces the cached preview. On a ServiceException this assignment is skipped and
			// contratos keeps its previous value, which may still be null.
			this.contratos = (List<VerificarGrcsBean>) sd.getFirstOutput();

			return true;

		} catch (ServiceException e) {

			this.getMessageList().add(e.getErrorList());

			return false;

		}
	}

	/**
	 * Cached preview, filled only by runVisualizar, either directly or lazily from getContratos.
	 * Changing exercicio, cpfCnpj or tipoGuia, including through runWithEntity, does not clear it,
	 * so runVisualizar must run again before runGerar for new filters to apply.
	 */
	private List<VerificarGrcsBean> contratos = null;

	public List<VerificarGrcsBean> getContratos() {
		// If the lazy preview fails, its errors are in the message list and null is returned.
		if (this.contratos == null) this.runVisualizar();
		return this.contratos;
	}

	/**
	 * Gera documentos de cobrança de GRCS para os contratos verificados e registra as mensagens do processo
	 * 
	 * @return
	 */
	public boolean runGerar() {

		// Order is: load the category, send the cached contracts with the due date and category,
		// check the transaction, store the results, then audit.
		this.beforeRun();

		try {

			IEntity documentoCobrancaCategoria = UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), DocumentoCobrancaCategoria.class, this.documentoCobrancaCategoriaId, null);
			
			ServiceData sdGerarGrcs = new ServiceData("GerarGrcsService", null);

			sdGerarGrcs.getArgumentList().setProperty("grcsBeans", this.getContratos());

			sdGerarGrcs.getArgumentList().setProperty("dataVencimento", this.vencimento);
			
			sdGerarGrcs.getArgumentList().setProperty("documentoCobrancaCategoria", documentoCobrancaCategoria);

			this.getProcessManager().getServiceManager().execute(sdGerarGrcs);

			// Service failures arrive in its message list, so they are raised here to skip storing
			// results and auditing. The catch below copies them to the process.
			if (!sdGerarGrcs.getMessageList().isTransactionSuccess()) {

				throw new ServiceException(sdGerarGrcs.getMessageList());

			}

			// Clearing and refilling the same list object replaces the previous run's beans
			// instead of adding to them. Holders of the list from getDocumentosGrcsBeanList see
			// the new content.
			this.documentosGrcsBeanList.clear();
			this.documentosGrcsBeanList.addAll((List<DocumentoGrcsBean>) sdGerarGrcs.getFirstOutput());

			this.getMessageList().addAll(sdGerarGrcs.getMessageList());

			StringBuilder sb = new StringBuilder();

			// Audit text is shaped as documentoCobrancaCategoriaId='…'; tipoGuia='…'; cpfCnpj='…';
			// vencimento='…', exercicio='…'. vencimento is appended through Calendar.toString, not
			// formatted.
			sb.append("documentoCobrancaCategoriaId='").append(this.documentoCobrancaCategoriaId);
			sb.append("'; ");
			sb.append("tipoGuia='").append(this.tipoGuia);
			sb.append("'; ");
			sb.append("cpfCnpj='").append(this.cpfCnpj);
			sb.append("'; ");
			sb.append("vencimento='").append(this.vencimento);
			sb.append("', ");
			sb.append("exercicio='").append(this.exercicio).append("'");

			UtilsAuditorship.auditProcess(this, sb.toString(), null);

			return true;

		} catch (BusinessException e) {

			this.getMessageList().addAll(e.getErrorList());
			return false;

		}
	}

	public List<SelectItem> getTiposGuia() {
		return VerificarGrcsService.getTiposGuia();
	}

	/**
	 * @return the exercicio
	 */
	public int getExercicio() {
		return exercicio;
	}

	/**
	 * @param exercicio the exercicio to set
	 */
	public void setExercicio(int exercicio) {
		this.exercicio = exercicio;
	}

	/**
	 * @return the vencimento
	 */
	public Calendar getVencimento() {
		return vencimento;
	}

	/**
	 * @param vencimento the vencimento to set
	 */
	public void setVencimento(Calendar vencimento) {
		this.vencimento = vencimento;
	}

	/**
	 * @return the cpfCnpj
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * @param cnpjCpf the cpfCnpj to set
	 */
	public void setCpfCnpj(String cnpjCpf) {
		this.cpfCnpj = cnpjCpf;
	}

	/**
	 * @return the tipoGuia
	 */
	public int getTipoGuia() {
		return tipoGuia;
	}

	/**
	 * @param tipoGuia the tipoGuia to set
	 */
	public void setTipoGuia(int tipoGuia) {
		this.tipoGuia = tipoGuia;
	}

	/**
	 * @return the documentoCobrancaCategoriaId
	 */
	public long getDocumentoCobrancaCategoriaId() {
		return documentoCobrancaCategoriaId;
	}

	/**
	 * @param documentoCobrancaCategoriaId the documentoCobrancaCategoriaId to set
	 */
	public void setDocumentoCobrancaCategoriaId(long documentoCobrancaCategoriaId) {
		this.documentoCobrancaCategoriaId = documentoCobrancaCategoriaId;
	}

	/**
	 * @return the documentosGrcsBeanList
	 */
	public List<DocumentoGrcsBean> getDocumentosGrcsBeanList() {
		return this.documentosGrcsBeanList;
	}

	/**
	 * @param documentosGrcsBeanList the documentosGrcsBeanList to set
	 */
	public void setDocumentosGrcsBeanList(List<DocumentoGrcsBean> documentosGrcsBeanList) {
		this.documentosGrcsBeanList = documentosGrcsBeanList;
	}

	public List<SelectItem> getDocumentoCobrancaCategoriaList() throws BusinessException {
		// Lists only categories whose convenioCobranca names GerenciadorDocumentoGrcs as its
		// document manager.
		return this.getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(DocumentoCobrancaCategoria.class, "entity.convenioCobranca.nomeGerenciadorDocumento= 'GerenciadorDocumentoGrcs'");
	}

	/**
	 * Reads the document of a ContratoSindicato's pessoa, or a Pessoa's own documento, into
	 * cpfCnpj and generates nothing itself. Returns true only when the document was read. Any
	 * other type adds ENTITY_NOT_COMPATIBLE with the process name and type name, and returns
	 * false.
	 */
	@Override
	public boolean runWithEntity(IEntity entity) {
		boolean result = false;

		this.beforeRun();

		if (ClassUtils.isAssignable(entity.getInfo().getType(), ContratoSindicato.class)) {
			try {
				// A BusinessException while following pessoa to documento leaves cpfCnpj unchanged
				// and result false.
				this.cpfCnpj = entity.getProperty("pessoa").getValue().getAsEntity().getProperty("documento").getValue().getAsObject().toString();
				result = true;
			} catch (BusinessException e) {
				this.getMessageList().addAll(e.getErrorList());
			}
		} else if (ClassUtils.isAssignable(entity.getInfo().getType(), Pessoa.class)) {
			try {
				this.cpfCnpj = entity.getProperty("documento").getValue().getAsObject().toString();
				result = true;
			} catch (BusinessException e) {
				this.getMessageList().addAll(e.getErrorList());
			}
		} else
			this.getMessageList().add(new BusinessMessage(IRunnableEntityProcess.class, "ENTITY_NOT_COMPATIBLE", new Object[] {PROCESS_NAME, entity.getInfo().getType().getName()}));
		return result;
	}

}
