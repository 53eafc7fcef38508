/*
 * Searches GRCS guias by type, CPF/CNPJ, year, accounting office, municipality, printed state and
 * order. It can recalculate the checked guias or zero the listed values, then print the list or
 * create address labels for the guias' contracts. runVisualizar fills beanList through
 * ListarGrcsService. runImprimir prints that list, running runVisualizar first when there is none,
 * and runGerarEtiquetas walks the same list, so it needs an earlier listing. All filters and
 * output options are plain properties, set before a run.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.auditorship.support.EntityAuditValue;
import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.ListarGrcsService;
import br.com.ixrenix.sindicato.guias.grcs.services.ReCalcularGrcsService;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

@ProcessMetadata(label = "Imprimir GRCS por exercício", hint = "Permite pesquisar e imprimir guias GRCS for exercício, escritório ou município", description = "Defina os filtros disponíveis, visualize e imprima guias GRCS")
public class ImprimirGrcsProcess extends ProcessBasic implements IRunnableEntityProcess {
	public static final String PROCESS_NAME = "ImprimirGrcsProcess";

	private int tipoGuia = ListarGrcsService.TIPO_GUIA_TODOS;
	private String cpfCnpj = "";
	private Integer exercicio = null;

	/**
	 * -1 means no office filter; runVisualizar sends only an id greater than -1.
	 */
	private Long escritorioContabilId = -1L;
	private Long municipioId = -1L;
	/**
	 * Always sent to the listing service, even when no municipality id is given.
	 */
	private Boolean excluirMunicipio = false;

	private int opcaoImprimir = ListarGrcsService.IMPRIMIR_TODAS;
	private Boolean recalcular = false;

	private Integer ordemGuia = ListarGrcsService.ORDEM_ENDERECO;

	private OutputStream outputStream;

	/**
	 * The default PRINTER_INDEX_NO_PRINT is passed straight to the print service by runImprimir.
	 */
	private int printerIndex = PrintUtils.PRINTER_INDEX_NO_PRINT;

	/**
	 * When true, runVisualizar sets every listed value to zero after any recalculation; only the
	 * beans change.
	 */
	private Boolean zerarValor = false;

	public int getPrinterIndex() {
		return printerIndex;
	}

	public void setPrinterIndex(int printerIndex) {
		this.printerIndex = printerIndex;
	}

	public List<SelectItem> getPrinterIndexList() {
		return PrintUtils.retrievePrinters();
	}

	/**
	 * Offers the three print-state filters that runVisualizar sends as the imprimir argument.
	 */
	public List<SelectItem> getOpcoesImprimir() {
		List<SelectItem> result = new ArrayList<SelectItem>(3);
		result.add(new SelectItem(ListarGrcsService.IMPRIMIR_TODAS, "Todas"));
		result.add(new SelectItem(ListarGrcsService.IMPRIMIR_IMPRESSAS, "Somentes as impressas"));
		result.add(new SelectItem(ListarGrcsService.IMPRIMIR_NAO_IMPRESSAS, "Somente as não impressas"));

		return result;
	}

	public int getOpcaoImprimir() {
		return opcaoImprimir;
	}

	public void setOpcaoImprimir(int opcaoImprimir) {
		this.opcaoImprimir = opcaoImprimir;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * A non-null beanList lets runImprimir print the current listing without querying again.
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
			ServiceData sdGuias = new ServiceData("ListarGrcsService", null);
			sdGuias.getArgumentList().setProperty("tipoGuia", tipoGuia);
			sdGuias.getArgumentList().setProperty("cpfCnpj", cpfCnpj);
			sdGuias.getArgumentList().setProperty("exercicio", exercicio);
			// Long.compareTo returns 1 only when the id is greater than -1. So null and -1 are
			// left out, while 0 or 15 are sent as the escritorio filter.
			if ((escritorioContabilId != null) && (escritorioContabilId.compareTo(-1L) == 1)) {
				sdGuias.getArgumentList().setProperty("escritorio", escritorioContabilId);
			}
			// The same rule applies to the municipality id.
			if ((municipioId != null) && (municipioId.compareTo(-1L) == 1)) {
				sdGuias.getArgumentList().setProperty("municipio", municipioId);
			}
			sdGuias.getArgumentList().setProperty("excluirMunicipio", excluirMunicipio);
			sdGuias.getArgumentList().setProperty("imprimir", opcaoImprimir);

			sdGuias.getArgumentList().setProperty("ordenar", ordemGuia);

			getProcessManager().getServiceManager().execute(sdGuias);
			beanList = (List<DocumentoGrcsBean>) sdGuias.getFirstOutput();

			log.debug("Verificando se foi solicitado o re-cálculo das guias antes da visualização");
			// Recalculation runs only when requested, and only for beans marked checked. The audit
			// value is built before the service runs, and the bean's value is refreshed from the
			// entity afterwards so the listing shows the new amount.
			if (recalcular) {
				for (DocumentoGrcsBean grcsBean : getBeanList()) {
					if (grcsBean.isChecked()) {
						log.debug("Recalculando a guia antes da visualização");
						IEntity grcs = UtilsCrud.retrieve(getProcessManager().getServiceManager(), DocumentoGrcs.class, grcsBean.getId(), null);

						EntityAuditValue entityAuditValue = new EntityAuditValue(grcs);

						ServiceData sd = new ServiceData(ReCalcularGrcsService.SERVICE_NAME, null);
						sd.getArgumentList().setProperty(ReCalcularGrcsService.GRCS, grcs);
						getProcessManager().getServiceManager().execute(sd);
						log.debug("Atualizando o valor da guia recalculada na lista");
						grcsBean.setValorDocumento(grcs.getProperty("valor").getValue().getAsBigDecimal());

						UtilsAuditorship.auditUpdate(getProcessManager().getServiceManager(), getUserSession(), entityAuditValue, null);

						getMessageList().add(sd.getMessageList());
					}
				}

			}

			log.debug("Verificando se foi solicitado para zerar o valor");
			// Zeroing comes after recalculation, so a recalculated bean also ends at zero. No
			// entity is retrieved or updated in this loop.
			if (zerarValor) {
				for (DocumentoCobrancaBean bean : getBeanList()) {
					log.debug("Zerando o valor do documento");
					bean.setValorDocumento(BigDecimal.ZERO);
				}
			}

			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}
	}

	public boolean runImprimir() {
		super.beforeRun();
		try {
			// An existing listing is printed as it is; otherwise runVisualizar builds one, and a
			// failure there returns false.
			if (!isVisualizando() && !runVisualizar()) {
				return false;
			}

			// imprimir

			ServiceData sdImprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
			sdImprimir.getArgumentList().setProperty("documentoBeanList", getBeanList());
			sdImprimir.getArgumentList().setProperty("outputStream", outputStream);
			// The printer index goes to the print service along with the stream.
			sdImprimir.getArgumentList().setProperty("printerIndex", printerIndex);
			getProcessManager().getServiceManager().execute(sdImprimir);
			getMessageList().addAll(sdImprimir.getMessageList());
			if (!sdImprimir.getMessageList().isTransactionSuccess()) {
				return false;
			}

			// The audit text records the document, guia type, office, municipality and the
			// exclusion flag; the year and the print option are not included.
			UtilsAuditorship.auditProcess(
					this,
					new StringBuilder("cpfCnpj='").append(cpfCnpj).append("'; tipoGuia='").append(tipoGuia).append("', escritorioContabilId='").append(escritorioContabilId).append("', municipioId='").append(municipioId).append("', excluirMunicipio='")
							.append(excluirMunicipio).append("'").toString(), null);
			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}
	}

	/**
	 * Needs beanList from an earlier runVisualizar. For each checked guia it reads the contract
	 * from the entity and calls InserirEtiquetaEnderecoService, with the current user as operator.
	 * The first failed transaction returns false at once, and labels from earlier calls are not
	 * undone here. A BusinessException leaves the result false.
	 */
	public boolean runGerarEtiquetas() {
		super.beforeRun();
		boolean result = false;

		try {

			for (DocumentoGrcsBean bean : beanList) {
				if (bean.isChecked()) {
					IEntity documentoGrcs = UtilsCrud.retrieve(getProcessManager().getServiceManager(), DocumentoGrcs.class, bean.getId(), null);
					IEntity contrato = documentoGrcs.getProperty("contrato").getValue().getAsEntity();
					ServiceData sd = new ServiceData("InserirEtiquetaEnderecoService", null);
					sd.getArgumentList().setProperty("operador", getUserSession().getUser());
					sd.getArgumentList().setProperty("contrato", contrato);
					getProcessManager().getServiceManager().execute(sd);
					getMessageList().addAll(sd.getMessageList());
					if (!sd.getMessageList().isTransactionSuccess()) {
						return false;
					}
				}
			}

			result = true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
		}

		return result;
	}

	public List<SelectItem> getTiposGuia() {
		return ListarGrcsService.getTiposGuia();
	}

	public List<SelectItem> getOrdensGuia() {
		return ListarGrcsService.getOrdemGuia();
	}

	public Long getMunicipioId() {
		return municipioId;
	}

	public void setMunicipioId(Long cidade) {
		this.municipioId = cidade;
	}

	public Long getEscritorioContabilId() {
		return escritorioContabilId;
	}

	public void setEscritorioContabilId(Long escritorio) {
		this.escritorioContabilId = escritorio;
	}

	public Boolean getExcluirMunicipio() {
		return excluirMunicipio;
	}

	public void setExcluirMunicipio(Boolean excluirMunicipio) {
		this.excluirMunicipio = excluirMunicipio;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpf) {
		this.cpfCnpj = cpf;
	}

	public Boolean getRecalcular() {
		return recalcular;
	}

	public void setRecalcular(Boolean recalcular) {
		this.recalcular = recalcular;
	}

	public int getTipoGuia() {
		return tipoGuia;
	}

	public void setTipoGuia(int tipoGuia) {
		this.tipoGuia = tipoGuia;
	}

	public Integer getOrdemGuia() {
		return ordemGuia;
	}

	public void setOrdemGuia(Integer ordemGuia) {
		this.ordemGuia = ordemGuia;
	}

	public Boolean getZerarValor() {
		return zerarValor;
	}

	public void setZerarValor(Boolean zerarValor) {
		this.zerarValor = zerarValor;
	}

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	@Override
	public boolean runWithEntity(IEntity<?> entity) {
		super.beforeRun();
		return false;
	}
}
