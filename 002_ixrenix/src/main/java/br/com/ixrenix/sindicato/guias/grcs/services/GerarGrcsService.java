/*
 * Generates one GRCS collection document for each checked entry of the incoming bean list and
 * books a credit entry for it. For each checked bean it loads the union contract, works out the
 * due date, calls CriarDocumentoCobrancaService to create the document, then calls
 * InserirLancamentoService with a single cost item of the document's value. It may then move the
 * contract's dataUltimaGrcs forward year by year with the help of VerificarGrcsService. Info
 * messages for the header, each document and the totals go into the caller's ServiceData, and the
 * list of created document beans is its only output.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serviço que gera guias Grcs
 */
public class GerarGrcsService extends ServiceBasic {
	
	/**
	 * Name returned by getServiceName.
	 */
	public static final String SERVICE_NAME = "GerarGrcsService";

	/**
	 * Argument key for a List of VerificarGrcsBean; only entries whose isChecked is true produce a
	 * document.
	 */
	public static final String IN_GRCS_BEANS = "grcsBeans";

	/**
	 * Argument key for the DocumentoCobrancaCategoria entity used for every document; its
	 * getContaPadrao is also the planned account of each booked entry.
	 */
	public static final String IN_DOCUMENTO_COBRANCA_CATEGORIA = "documentoCobrancaCategoria";

	/**
	 * Argument key for the Calendar due date shared by all documents; this method only clones and
	 * reads it.
	 */
	public static final String IN_DATA_VENCIMENTO = "dataVencimento";


	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
	 */
	public String getServiceName() {
		return GerarGrcsService.SERVICE_NAME;
	}

	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(br.com.ixrenix.framework.core.service.ServiceData)
	 */
	@SuppressWarnings("unchecked")
	public void execute(ServiceData serviceData) throws ServiceException {

		this.log.debug("::Iniciando execu\u00e7\u00e3o do servico GerarReversaoService");

		try {
			// preparando os argumentos..
			this.log.debug("Preparando os argumentos");
			// The three arguments are cast unchecked; a missing list or due date fails with a
			// NullPointerException, which the generic catch turns into an internal error.
			List<VerificarGrcsBean> inGrcsBeans = (List<VerificarGrcsBean>) serviceData.getArgumentList().getProperty(IN_GRCS_BEANS);
			IEntity<DocumentoCobrancaCategoria> inDocumentoCobrancaCategoria = (IEntity<DocumentoCobrancaCategoria>) serviceData.getArgumentList()
					.getProperty(IN_DOCUMENTO_COBRANCA_CATEGORIA);
			Calendar inDataVencimento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_VENCIMENTO);

			List<DocumentoGrcsBean> outDocumentosGrcsBeans = new ArrayList<DocumentoGrcsBean>();

			// Running totals, reported in the TOTAL_GERADO message after the loop.
			BigDecimal valorTotalGerado = new BigDecimal(0);
			int guiasGeradas = 0;

			this.addInfoMessage(serviceData, "CABECALHO_GRCS");

			for (VerificarGrcsBean bean : inGrcsBeans) {
				if (bean.isChecked()) {
					// retrieve do contrato
					IEntity<ContratoSindicato> contrato = UtilsCrud.retrieve(this.getServiceManager(), ContratoSindicato.class, bean.getId(), serviceData);

					ContratoSindicato oContratoSindicato = contrato.getObject();

					// Works on a copy, so adjusting it for a company opened later leaves the
					// shared input date untouched for the next bean.
					Calendar dataVencimentoReal = (Calendar) inDataVencimento.clone();
					
					//verifica se a empresa foi aberta depois do vencimento..
					this.log.debug("Definindo o vencimento proporcional \u00e0 abertura da empresa.");
					// If the person's start date is after the common due date, the document falls
					// due 30 days after that start; for example, a start on the 10th of a 30-day
					// month gives a due date on the 10th of the following month.
					if (oContratoSindicato.getPessoa().getDataInicial().compareTo(inDataVencimento) > 0) {
						dataVencimentoReal = (Calendar) oContratoSindicato.getPessoa().getDataInicial().clone();
						dataVencimentoReal.add(Calendar.DAY_OF_MONTH, 30);
					}					
					
					// criando um documento de cobranca...
					ServiceData sdCriar = new ServiceData("CriarDocumentoCobrancaService", serviceData);
					sdCriar.getArgumentList().setProperty("contrato", contrato);
					sdCriar.getArgumentList().setProperty("documentoCobrancaCategoria", inDocumentoCobrancaCategoria);
					sdCriar.getArgumentList().setProperty("dataDocumento", CalendarUtils.getCalendar());
					sdCriar.getArgumentList().setProperty("dataVencimento", dataVencimentoReal);
					// The document is created with value zero; the value reported and booked below
					// is read back from the created DocumentoGrcs.
					sdCriar.getArgumentList().setProperty("valorDocumento", new BigDecimal(0));
					sdCriar.getArgumentList().setProperty("transacao", Transacao.CREDITO);
					this.getServiceManager().execute(sdCriar);

					// The first output of the creation service is cast to a DocumentoGrcs entity;
					// its exercicio, value and due date drive everything below.
					IEntity<DocumentoGrcs> documento = (IEntity<DocumentoGrcs>) sdCriar.getFirstOutput();

					DocumentoGrcs oDocumento = documento.getObject();

					DocumentoGrcsBean grcsBean = new DocumentoGrcsBean(documento, "");
					outDocumentosGrcsBeans.add(grcsBean);

					String exercicio = String.valueOf(oDocumento.getExercicio());
					// Name and document number of the contract's person are read through generic
					// entity properties, for the info message only.
					String nomeEmpresa = contrato.getProperty("pessoa").getValue().getAsEntity().getProperty("nome").getValue().getAsString();
					String cnpjEmpresa = contrato.getProperty("pessoa").getValue().getAsEntity().getProperty("documento").getValue().getAsString();
					String valor = DecimalUtils.formatBigDecimal(oDocumento.getValor());

					// The description uses the year of the input due date, not the adjusted one,
					// so a date pushed into the next year still carries the original year.
					String descricao = oContratoSindicato.getContratoSindicatoCategoria().getItemCustoGrcs().toString() + " - " + inDataVencimento.get(Calendar.YEAR);

					this.addInfoMessage(serviceData, "DOCUMENTO_GRCS_CRIADO", exercicio, nomeEmpresa, cnpjEmpresa, valor);

					valorTotalGerado = valorTotalGerado.add(oDocumento.getValor());
					guiasGeradas++;

					DocumentoCobrancaCategoria oDocumentoCobrancaCategoria = inDocumentoCobrancaCategoria.getObject();

					// criando lancamentoItemList...
					List<LancamentoItem> lancamentoItemList = new ArrayList<LancamentoItem>(0);
					// Single cost item: dated today, with its competence equal to the document's
					// due date, cost centre and cost item from the contract category's GRCS
					// settings, and the document's value.
					LancamentoItem lancamentoItem = UtilsCrud.objectCreate(this.getServiceManager(), LancamentoItem.class, serviceData);
					lancamentoItem.setDataLancamento(CalendarUtils.getCalendar());
					lancamentoItem.setDataCompetencia(oDocumento.getDataVencimento());
					lancamentoItem.setCentroCusto(oContratoSindicato.getContratoSindicatoCategoria().getCentroCustoGrcs());
					lancamentoItem.setClassificacaoContabil(null);
					lancamentoItem.setItemCusto(oContratoSindicato.getContratoSindicatoCategoria().getItemCustoGrcs());
					lancamentoItem.setValor(oDocumento.getValor());
					lancamentoItemList.add(lancamentoItem);

					// executando inserir lancamento...
					ServiceData sdLancamento = new ServiceData("InserirLancamentoService", serviceData);
					// The entry is a credit on the category's default account, linked to the
					// contract and the new document, with the document's due date.
					sdLancamento.getArgumentList().setProperty("contaPrevista", oDocumentoCobrancaCategoria.getContaPadrao());
					sdLancamento.getArgumentList().setProperty("contrato", oContratoSindicato);
					sdLancamento.getArgumentList().setProperty("data", CalendarUtils.getCalendar());
					sdLancamento.getArgumentList().setProperty("dataVencimento", oDocumento.getDataVencimento());
					sdLancamento.getArgumentList().setProperty("descricao", descricao);
					sdLancamento.getArgumentList().setProperty("documentoCobranca", oDocumento);
					sdLancamento.getArgumentList().setProperty("lancamentoItemList", lancamentoItemList);
					sdLancamento.getArgumentList().setProperty("operacao", null);
					sdLancamento.getArgumentList().setProperty("transacao", Transacao.CREDITO);
					sdLancamento.getArgumentList().setProperty("naoReceberAposVencimento", Boolean.FALSE);
					this.getServiceManager().execute(sdLancamento);
					
					//atualizando o contrato com a data ultima guia emitida...
					boolean ajustarDataUltimaGrcs = (inGrcsBeans.size() < 50);		
					int ultimoExercicio = oDocumento.getExercicio();
					Calendar ultimaGrcs = (Calendar)inDataVencimento.clone();
					// Each pass saves the current date as dataUltimaGrcs, then asks
					// VerificarGrcsService about the following exercicio, and the loop stops once
					// that service returns any entry. For example, a document of exercicio N first
					// stores the input due date and then checks N+1; if N+1 yields nothing, the
					// date one year later is stored and N+2 is checked.
					while(ajustarDataUltimaGrcs) {
						// A clone is stored because ultimaGrcs is advanced in place right after.
						contrato.setPropertyValue("dataUltimaGrcs", ultimaGrcs.clone());
						UtilsCrud.update(this.getServiceManager(), contrato, serviceData);
						
						ultimoExercicio = ultimoExercicio + 1;
						ultimaGrcs.add(Calendar.YEAR, 1);
						
						ServiceData sd = new ServiceData("VerificarGrcsService", serviceData);
						sd.getArgumentList().setProperty("exercicio", ultimoExercicio);
						sd.getArgumentList().setProperty("cpfCnpj",oDocumento.getContrato().getPessoa().getDocumento());
						// Physical persons are checked as autonomous guides, all others as
						// employer guides.
						sd.getArgumentList().setProperty("tipoGuia", oDocumento.getContrato().getPessoa().isFisica() ? VerificarGrcsService.TIPO_GUIA_AUTONOMO : VerificarGrcsService.TIPO_GUIA_EMPREGADOR );
						this.getServiceManager().execute(sd);

						// A failed check aborts the service with that call's messages.
						if (!sd.getMessageList().isTransactionSuccess()) {
							throw new ServiceException(sd.getMessageList());
						}
						
						List<VerificarGrcsBean> contratos = ((List<VerificarGrcsBean>) sd.getFirstOutput());
						if(!contratos.isEmpty()) {
							ajustarDataUltimaGrcs = false;
						}
					}				
				}
			}
			
			this.addInfoMessage(serviceData, "TOTAL_GERADO", guiasGeradas, valorTotalGerado);

			this.log.debug("::Fim da execu\u00e7\u00e3o do servi\u00e7o");

			// coloca a lista de documentos gerados como argumento de saida..
			serviceData.getOutputData().add(outDocumentosGrcsBeans);

		} catch (BusinessException e) {
			// Business errors keep their own message list; any other exception becomes a single
			// internal error.
			this.log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			this.log.fatal(e.getMessage());
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

	}

}
