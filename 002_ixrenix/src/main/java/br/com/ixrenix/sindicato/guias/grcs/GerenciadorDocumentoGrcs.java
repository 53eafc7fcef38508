/*
 * Creates, prints, charges, settles and exchanges bank files for GRCS guides, one guide per
 * contract and exercise year. Creation validates the contract's person, rejects a second guide for
 * the same year, derives the document number from the CPF/CNPJ and delegates the amount to
 * CalcularGrcsService. The remessa query picks only guides with a null ocorrenciaCodigo and then
 * stamps them, so each guide is sent once. The retorno locates each paid guide by that number,
 * copies the bank values, sets the retornado flag so later files only compare amounts, and settles
 * it through quitarDocumento. Printing and late-charge calculation work on the same entity
 * properties but stand alone.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.cnab.IRegistro;
import br.com.ixrenix.cnab.cnab400.Arquivo;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaException;
import br.com.ixrenix.financeiro.documento.cobranca.GerenciadorDocumentoCobrancaBasic;
import br.com.ixrenix.financeiro.documento.cobranca.suporte.DocumentoRetornoResultado;
import br.com.ixrenix.financeiro.documento.cobranca.suporte.DocumentoRetornoStatus;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.banco756.Gerenciador756;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.core.util.ValidatorUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.entities.CalculoAcrescimos;
import br.com.ixrenix.sindicato.guias.grcs.entities.GrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.remessa.GrcsRemessaTCSFD0R8Detail;
import br.com.ixrenix.sindicato.guias.grcs.remessa.GrcsRemessaTCSFD0R8Header;
import br.com.ixrenix.sindicato.guias.grcs.remessa.GrcsRemessaTCSFD0R8Trailler;
import br.com.ixrenix.sindicato.guias.grcs.retorno.Lote;
import br.com.ixrenix.sindicato.guias.grcs.retorno.Retorno;
import br.com.ixrenix.sindicato.guias.grcs.retorno.Segmento;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoT;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoU;
import br.com.ixrenix.sindicato.guias.grcs.services.CalcularGrcsService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.criterion.Expression;

/**
 * Specialisation of the basic billing-document manager for DocumentoGrcs entities; every method
 * reaches services and persistence through getProvedorDocumentoCobranca().getServiceManager().
 */
public class GerenciadorDocumentoGrcs extends GerenciadorDocumentoCobrancaBasic {
	
	/**
	 * Returned by getNome and also used as the JasperPrint name, so the printed job carries the
	 * manager's name.
	 */
	public static final String GERENCIADOR_NOME 		= "GerenciadorDocumentoGrcs";
	
	/**
	 * Label of the only layout offered by getLayouts, under value 0.
	 */
	public static final String LAYOUT_0 				= "Guia GRCS padrão CAIXA-2006";
	/**
	 * Compiled report loaded through getClass().getResourceAsStream, so it must sit in this
	 * class's package on the classpath.
	 */
	private static final String LAYOUT_GRCS				= "Guia_GRCS.jasper";

	/**
	 * Identifies this manager to the billing-document provider by the constant name.
	 */
	public String getNome() {
		return GERENCIADOR_NOME;
	}
	
	/**
	 * Cria um documento de cobrança
	 */
	@SuppressWarnings("unchecked")
	public IEntity<? extends DocumentoCobranca> criarDocumento(IEntity<Contrato> contrato, IEntity<? extends DocumentoCobrancaCategoria> documentoCobrancaCategoria, Calendar dataDocumento, Calendar dataVencimento, BigDecimal valorDocumento, Transacao transacao, ServiceData serviceDataOwner) throws BusinessException {
		
		// The base class builds the common document as a DocumentoGrcs, which makes the cast on
		// the next line hold; the GRCS-specific checks below run on that unsaved entity.
		IEntity<? extends DocumentoCobranca> grcs = super.criarDocumento(DocumentoGrcs.class, contrato, documentoCobrancaCategoria, dataDocumento, dataVencimento, valorDocumento, transacao, serviceDataOwner);
		DocumentoGrcs oGrcs = (DocumentoGrcs) grcs.getObject();
		
		try {
			// The exercise is only the year of the due date; it is used both for the person check
			// and for the duplicate search.
			int exercicio = dataVencimento.get(Calendar.YEAR);
			
			// A data inicial da pessoa (nascimento ou abertura) deve existir e não pode ser posterior ao ano do exercício
			log.debug("Verificando se o exercício é compatível com a data de Nascimento ou de Abertuda da pessoa F/J");
			// The contract must carry a Pessoa in its "pessoa" property; a missing value fails
			// inside this chain and is wrapped as an internal error by the last catch.
			Pessoa oPessoa = (Pessoa) contrato.getProperty("pessoa").getValue().getAsEntity().getObject();
			if (oPessoa.isFisica()) {
				// A missing start date and a start year after the exercise are refused alike; for
				// example a person starting in year N+1 cannot receive a guide whose due date
				// falls in year N.
				if (oPessoa.getDataInicial()==null || oPessoa.getDataInicial().get(Calendar.YEAR)>exercicio)
					throw new BusinessException(MessageList.create(GerenciadorDocumentoGrcs.class, "EXERCICIO_FISICA_INCOMPATIVEL", new Object[] {oPessoa.toString(), CalendarUtils.formatDate(oPessoa.getDataInicial()), exercicio} ) );
			} else if (oPessoa.isJuridica()) {
				// Same rule for legal persons, reported under a different message key so the user
				// sees which date was checked.
				if (oPessoa.getDataInicial()==null || oPessoa.getDataInicial().get(Calendar.YEAR)>exercicio)
					throw new BusinessException(MessageList.create(GerenciadorDocumentoGrcs.class, "EXERCICIO_JURIDICA_INCOMPATIVEL", new Object[] {oPessoa.toString(), CalendarUtils.formatDate(oPessoa.getDataInicial()), exercicio} )) ;
			} else {
				// A person that is neither physical nor legal cannot be numbered below, so
				// creation stops here.
				log.debug("Erro: Pessoa incompatível. Nem Física ou Jurídica");
				throw new BusinessException( MessageList.create(GerenciadorDocumentoGrcs.class, "PESSOA_INCOMPATIVEL", new Object[] {exercicio, oPessoa.getClass().getSimpleName()} ));
			}
			
			log.debug("Verificando se a guia já existe para o contrato indicado");
			// Runs on the caller's current Hibernate session, so guides already saved in that
			// session are found as well.
			Criteria crit = serviceDataOwner.getCurrentSession().createCriteria(DocumentoGrcs.class);
			// Exercise and contract together form the uniqueness key; any existing row blocks
			// creation and the first one found is named in the message.
			crit.add( Expression.eq( "exercicio", exercicio) );
			crit.add( Expression.eq("contrato", contrato.getObject()));
			List<?> list = null;
			try {
				list = crit.list();
				if ( list.size() > 0 ) {
					log.debug("Erro: A guia já existe para o exercício");
					// Thrown inside the inner try but not a HibernateException, so it passes to
					// the outer BusinessException handler and reaches the caller as a
					// ServiceException with its message list intact.
					throw new BusinessException( MessageList.create(GerenciadorDocumentoGrcs.class, "GUIA_EXISTENTE", new Object[] {exercicio, list.get(0).toString()}));
				}
			} catch (HibernateException e) {
				// Query failures become an internal error instead of a business message.
				throw new ServiceException( MessageList.createSingleInternalError(e));
			}
			
			log.debug("Definindo o exercício da guia");
			// Set only after both checks pass, so a refused guide never gets an exercise.
			grcs.setPropertyValue( "exercicio", exercicio);
			
			log.debug("Definindo o número do documento");
			// Physical persons get "0" plus the whole document; for an 11-character CPF that gives
			// 12 characters. Legal persons keep the first 12 characters, so a 14-character CNPJ
			// loses its last two. converterCodigoContribuinte relies on these two shapes when
			// reading the retorno.
			if (oGrcs.getContrato().getPessoa().isFisica())
				oGrcs.setNumeroDocumento("0" + oGrcs.getContrato().getPessoa().getDocumento());
			else
				oGrcs.setNumeroDocumento(oGrcs.getContrato().getPessoa().getDocumento().substring(0, 12));
			
			log.debug("Executando o serviço de cálculo do valor da Grcs");
			// Runs as a child of the caller's ServiceData, so it shares its session; the service
			// receives the entity under the GRCS key and works on it directly.
			ServiceData calcularGrcs = new ServiceData(CalcularGrcsService.SERVICE_NAME, serviceDataOwner);
			calcularGrcs.getArgumentList().setProperty(CalcularGrcsService.GRCS, grcs);
			getProvedorDocumentoCobranca().getServiceManager().execute(calcularGrcs);
			
			// The entity is returned with the exercise, number and calculated values set by the
			// steps above.
			return grcs;
			
		} catch (BusinessException e) {
			// Business errors keep their own message list when converted to ServiceException.
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			// Any other failure, such as a cast or null in the person chain, is reported as a
			// single internal error.
			log.fatal(e.getMessage());
			throw new ServiceException(MessageList.createSingleInternalError(e) );
		}
		
	}
	
	/**
	 * Imprime os documentos de cobrança
	 */
	@SuppressWarnings("unchecked")
	public void imprimirDocumentos( List<DocumentoCobrancaBean> documentosBean, OutputStream outputStream, int printerIndex, ServiceData serviceDataOwner ) throws DocumentoCobrancaException {
		// Builds one GrcsBean per checked entry, marks unpaid guides as printed and sends one
		// Jasper report to both the stream and the printer.
		log.debug("::Iniciando a execução da impressão de GRCS");
		
		try {
			
			log.debug("Preparando os argumentos");
			// An empty input list only produces an informational message and nothing is printed.
			if (!documentosBean.isEmpty()) {

				log.debug("Preparando guias para serem impressas");
				// Sized for the whole input, although only checked entries are added.
				List<GrcsBean> beans = new ArrayList<GrcsBean>(documentosBean.size());
				for (DocumentoCobrancaBean bean : documentosBean) {
					// Unchecked entries are skipped entirely: they are neither printed nor
					// updated.
					if (bean.isChecked()) {
						
						IEntity<DocumentoGrcs> grcs;
						// A bean that already holds its entity reuses it; otherwise the guide is
						// loaded by id, so edits on a held entity are what gets printed.
						if (bean.isTemDocumentoOriginal())
							grcs = (IEntity<DocumentoGrcs>) bean.getDocumentoOriginal();
						else 
							grcs = UtilsCrud.retrieve( getProvedorDocumentoCobranca().getServiceManager(), DocumentoGrcs.class, bean.getId(), serviceDataOwner );
						
						log.debug("Atualizando o valor do original com o bean");
						// The amount shown on the guide comes from the bean, so a value edited on
						// screen overrides the stored one before the report bean is built.
						grcs.setPropertyValue("valor", bean.getValorDocumento() );
						
						log.debug("Criando o GrcsBean para o relatórios");
						try {
							
							// The report bean takes the additional instructions from the screen
							// bean, not from the entity.
							GrcsBean grcsBean = new GrcsBean( grcs.getObject(), bean.getInstrucoesAdicionais() );
							
							log.debug("Adicionando na lista");
							beans.add(grcsBean);
							
							log.debug("Marcando guia como impressa");
							// Only guides without a paid value are marked printed with the current
							// time and saved; already paid guides are printed without change.
							if (grcs.getProperty("valorPago").getValue().isValueNull()) {
								grcs.getProperty("impressa").getValue().setAsBoolean(true);
								grcs.getProperty("dataImpressao").getValue().setAsCalendar( Calendar.getInstance() );
								UtilsCrud.update( getProvedorDocumentoCobranca().getServiceManager(), grcs, serviceDataOwner );
							}

							// Adiciona sucesso
							String msg = grcsBean.getDcNome();
							// The success line reads as name(CPF/CNPJ): value, using the formatted
							// values of the report bean.
							msg += "(" + grcsBean.getDcCPF_CNPJ() + ")";
							msg += ": " + grcsBean.getDcValorDocumento();

							serviceDataOwner.getMessageList().add(
									new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class,
											"IMPRIMIR_GUIA_SUCESSO", new Object[] {msg} ));
							
						} catch (Exception e) {
							// A failure on one guide aborts the whole print and adds the contract
							// of the failing guide to the error list.
							log.fatal( e.getMessage() );
							DocumentoCobrancaException de = new DocumentoCobrancaException( MessageList.createSingleInternalError(e) );
							de.getErrorList().add( new BusinessMessage( GerenciadorDocumentoGrcs.class, "ERRO_PREPARANDO_GRUIA", new Object[] {grcs.getProperty("contrato").getValue().getAsString()} ));
							throw de;
						}
					}
				}
				
				// When every entry was unchecked the message says so, but the report below is
				// still filled and sent, with an empty collection.
				if (beans.isEmpty()) {
					serviceDataOwner.getMessageList().add(
							new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class,
									"IMPRIMIR_NENHUMA_GUIA_SELECIONADA", new Object[] {} ));
				} else {
					serviceDataOwner.getMessageList().add(
							new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class,
									"IMPRIMIR_GUIAS_SELECIONADAS", new Object[] { Integer.valueOf(beans.size()) } ));
				}
				
				// Each GrcsBean's getters become the report fields, in list order.
				JRDataSource jrds = new JRBeanCollectionDataSource( beans );
				
				if (log.isDebugEnabled())
					log.debug("Imprimindo " + beans.size() + " guia(s)" );
				// The report is filled with no parameters; all data comes from the bean
				// collection.
				JasperPrint jasperPrint = JasperFillManager.fillReport( getClass().getResourceAsStream(LAYOUT_GRCS), null, jrds );
				jasperPrint.setName( GERENCIADOR_NOME );
				// The same filled report goes first to the output stream and then to the printer
				// chosen by printerIndex.
				PrintUtils.printJasper( jasperPrint, outputStream );
				PrintUtils.printJasper( jasperPrint, printerIndex );
				
			} else {
				log.debug("Lista de Guias Vazia. Nenhuma guia foi impressa.");
				serviceDataOwner.getMessageList().add(
						new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class,
								"IMPRIMIR_NENHUMA_GUIA_SELECIONADA", new Object[]{} ));
			}	
				
			log.debug("::Fim da execução do serviço");
		
		} catch (BusinessException e) {
			// Business errors are passed on with their own messages.
			log.fatal(e.getErrorList());
			throw new DocumentoCobrancaException(e.getErrorList());
		} catch (RuntimeException e) {
			// Runtime and checked failures get the same treatment: an internal error plus the
			// generic ERRO_IMPRIMINDO message.
			log.fatal(e.getMessage());
			DocumentoCobrancaException de = new DocumentoCobrancaException(MessageList.createSingleInternalError(e));	
			de.getErrorList().add(new BusinessMessage( GerenciadorDocumentoGrcs.class, "ERRO_IMPRIMINDO", new Object[] {} ));
			throw de; 	
		} catch (Exception e) {
			log.fatal(e.getMessage());
			DocumentoCobrancaException de = new DocumentoCobrancaException(MessageList.createSingleInternalError(e));	
			de.getErrorList().add(new BusinessMessage( GerenciadorDocumentoGrcs.class, "ERRO_IMPRIMINDO", new Object[] {} ));
			throw de; 	
		} 

		
	}

	/**
	 * Only one layout exists, so the list always has a single item whose value 0 matches LAYOUT_0.
	 */
	public List<SelectItem> getLayouts() {
		List<SelectItem> result = new ArrayList<SelectItem>(1);
		result.add( new SelectItem(Integer.valueOf(0), LAYOUT_0));
		return result;
	}
	
	/**
	 * Returns the amount due on dataPagamento: the plain value when the base class says no charges
	 * apply, otherwise the value with fine and interest, which is also written into the entity.
	 */
	public BigDecimal calcularVencimento(IEntity<? extends DocumentoCobranca> documento, Calendar dataPagamento, ServiceData serviceDataOwner ) throws DocumentoCobrancaException {
		
		try {
			
			// The decision about lateness belongs to the base class; this method only supplies the
			// GRCS rates and copies the results.
			if (super.verificarNecessidadeCalcularJurosMulta( documento.getObject(), dataPagamento, serviceDataOwner )) {
			
				// Calcula o acréscimo da conta vencida
				CalculoAcrescimos acrescimos = new CalculoAcrescimos();
				// Fixed rates passed as initial fine, additional fine and late interest; their
				// units and how they combine are defined in CalculoAcrescimos.
				acrescimos.setMultaInicial( BigDecimal.valueOf(10.0) );
				acrescimos.setMultaAdicional( BigDecimal.valueOf(2.0) );
				acrescimos.setJurosMora( BigDecimal.valueOf(1.0) );
	
				// Setando os valores para calcular o vencimento
				acrescimos.setValorDocumento( (BigDecimal) documento.getPropertyValue("valor") );
				// The original due date must be read here, before the last step below overwrites
				// it with the payment date.
				acrescimos.setDataVencimento( (Calendar) documento.getPropertyValue("dataVencimento") );
				acrescimos.setDataPagamento( dataPagamento );
				
				// Calculando o valor do vencimento e gravando na propriedade
				documento.setPropertyValue("valorMulta", acrescimos.getMulta() );
				documento.setPropertyValue("valorJuros", acrescimos.getJuros() );
				documento.setPropertyValue("valorPago", acrescimos.getValorCobrado() );
				// The due date is moved to the payment date, so a second call starts from this new
				// date.
				documento.setPropertyValue("dataVencimento", dataPagamento);
				// Returns the total just stored in valorPago, not a new calculation.
				return (BigDecimal) documento.getPropertyValue("valorPago");
				
			} else
				return (BigDecimal)documento.getPropertyValue("valor");
			
		} catch (BusinessException e) {
			// Business errors are converted to the billing-document exception type with their
			// messages.
			throw new DocumentoCobrancaException(e.getErrorList());
		}

	}
	
	/**
	 * Settles the guide's first lancamento for its full value plus charges and posts discount,
	 * abatement and IOF as separate debit items.
	 */
	public void quitarDocumento(DocumentoCobranca documento, Conta conta, Calendar data, ServiceData serviceDataOwner) throws DocumentoCobrancaException {
		
		try {
			
			// The cast requires a DocumentoGrcs; any other document type throws
			// ClassCastException, which this method does not catch.
			DocumentoGrcs oGrcs = (DocumentoGrcs) documento;
			
			// A guide without lancamentos is left unsettled and no items are posted.
			if ( oGrcs.getLancamentos().size() > 0 ) {
				
				// Only the first lancamento is settled, whatever the size of the list.
				Lancamento oLancamento = oGrcs.getLancamentos().get(0);
				
				// Every amount that is null on the guide counts as zero, so the service arguments
				// and the item checks below never see null.
				BigDecimal valorJurosMora = (oGrcs.getValorJuros()==null) ? BigDecimal.ZERO : oGrcs.getValorJuros();
				BigDecimal valorMulta = (oGrcs.getValorMulta()==null) ? BigDecimal.ZERO : oGrcs.getValorMulta();
				BigDecimal valorAcrescimo = (oGrcs.getValorAcrescimo()==null) ? BigDecimal.ZERO : oGrcs.getValorAcrescimo();
				BigDecimal valorDesconto = (oGrcs.getValorDesconto()==null) ? BigDecimal.ZERO : oGrcs.getValorDesconto();
				BigDecimal valorAbatimento = (oGrcs.getValorAbatimento()==null) ? BigDecimal.ZERO : oGrcs.getValorAbatimento();
				BigDecimal valorIof = (oGrcs.getValorIOF()==null) ? BigDecimal.ZERO : oGrcs.getValorIOF(); 
				BigDecimal valorOutrasDeducoes = (oGrcs.getValorDeducoes()==null) ? BigDecimal.ZERO : oGrcs.getValorDeducoes();
				
				ServiceData quitarLancamento = new ServiceData("QuitarLancamentoService", serviceDataOwner);
				quitarLancamento.getArgumentList().setProperty("conta", conta);
				// The settlement date is the guide's occurrence date from the retorno, not the
				// data parameter, which is used only for the new items below.
				quitarLancamento.getArgumentList().setProperty("data", oGrcs.getDataOcorrencia());
				// The payment document is passed only when the lancamento already has one.
				if (oLancamento.getDocumentoPagamento()!=null)
					quitarLancamento.getArgumentList().setProperty("documentoPagamento", oLancamento.getDocumentoPagamento());
				quitarLancamento.getArgumentList().setProperty("lancamento", oLancamento);
				// The lancamento is settled at the guide value, and substituirValor set below
				// tells the service to use this value.
				quitarLancamento.getArgumentList().setProperty("valor", oGrcs.getValor() );
				quitarLancamento.getArgumentList().setProperty("juros", valorJurosMora );
				quitarLancamento.getArgumentList().setProperty("multa", valorMulta );
				quitarLancamento.getArgumentList().setProperty("acrescimo", valorAcrescimo );
				quitarLancamento.getArgumentList().setProperty("desconto", valorOutrasDeducoes ); // O desconto deve ser somente o valor "outras deduções" (os outros abatimentos serão apresentados no novo lançamento)
				quitarLancamento.getArgumentList().setProperty("substituirValor", true );
				// Runs as a child of the caller's ServiceData, so its work shares the caller's
				// session.
				getProvedorDocumentoCobranca().getServiceManager().execute(quitarLancamento);
			
				// Cria um novo lançamento para descontos, abatimentos e IOF, com o centro-custo da entidade sindical da guia
				EntidadeSindical entidadeSindical = oGrcs.getEntidadeSindical();

				String descricao = "Rateio dos valores para MTE, Federação e Confederação";
				
				// A new entity list used as a buffer: each item is filled on the list's run entity
				// and then appended with runAdd.
				IEntityList<LancamentoItem> lancamentoItemList = getProvedorDocumentoCobranca().getServiceManager().getEntityManager().getEntityList(null, LancamentoItem.class);
				LancamentoItem oLancamentoItem = null;
				
				// Each non-zero amount adds one item; for example discount 5.00, abatement 0 and
				// IOF 0.38 give two items, both under the general cost centre.
				if ( !DecimalUtils.isZero(valorDesconto) ) {
					oLancamentoItem = lancamentoItemList.getRunEntity().getObject();
					oLancamentoItem.setCentroCusto( entidadeSindical.getCentroCustoGeral() );
					oLancamentoItem.setItemCusto( entidadeSindical.getItemCustoDesconto() );
					oLancamentoItem.setValor( valorDesconto );
					lancamentoItemList.runAdd();
				}

				// Same pattern for the abatement, booked under the abatement cost item.
				if ( !DecimalUtils.isZero(valorAbatimento) ) {
					oLancamentoItem = lancamentoItemList.getRunEntity().getObject();
					oLancamentoItem.setCentroCusto( entidadeSindical.getCentroCustoGeral() );
					oLancamentoItem.setItemCusto( entidadeSindical.getItemCustoAbatimento() );
					oLancamentoItem.setValor( valorAbatimento );
					lancamentoItemList.runAdd();
				}

				// Same pattern for IOF, booked under the IOF cost item.
				if ( !DecimalUtils.isZero(valorIof) ) {
					oLancamentoItem = lancamentoItemList.getRunEntity().getObject();
					oLancamentoItem.setCentroCusto( entidadeSindical.getCentroCustoGeral() );
					oLancamentoItem.setItemCusto( entidadeSindical.getItemCustoIof() );
					oLancamentoItem.setValor( valorIof );
					lancamentoItemList.runAdd();
				}
				
				// Grava os lancamentos utilizando os lancamentoItems criados
				if (lancamentoItemList.getSize()>0) 
					super.inserirLancamentoItems(oGrcs, conta, data, Transacao.DEBITO, lancamentoItemList.getObjectList(), descricao, serviceDataOwner);	
				
			}
 			
		} catch (BusinessException e) {
			// Business errors from the service or item creation reach the caller as
			// DocumentoCobrancaException.
			throw new DocumentoCobrancaException(e.getErrorList());
		}
	} 
	
	/**
	 * Processa o arquivo de retorno e devolve o resultado obtido para cada documento de cobrança encontrado no arquivo
	 */
	@SuppressWarnings("unchecked")
	public List<DocumentoRetornoResultado> receberRetorno(IEntity<? extends ConvenioCobranca> cedente, InputStream dados, ServiceData serviceData ) throws DocumentoCobrancaException {
		
		// The whole stream is parsed at once; a parse error stops the method before any guide is
		// touched.
		Retorno retorno;
		try {
			retorno = new Retorno(dados);
		} catch (BusinessException e) {
			log.debug( "Erro ao ler o arquivo:" + dados + ":" + e.getMessage() );
			DocumentoCobrancaException de = new DocumentoCobrancaException( e.getErrorList() );
			// The input stream has no name, so a fixed placeholder stands in for the file name in
			// the message.
			de.getErrorList().add(GerenciadorDocumentoGrcs.class, "ERRO_INTERPRETANDO_ARQUIVO", new Object[] { "(Nome do arquivo não disponível)" });
			throw de;
		}
    	// guiasTotal counts every T/U pair read and guiasAtualizadas only the guides saved and
    	// settled; their ratio is the first summary message.
    	int guiasTotal = 0;
    	int guiasAtualizadas = 0;
    	// Successes and failures are collected apart and added to the caller's messages only after
    	// the whole file, each group with its own total.
    	MessageList guiaOkList = new MessageList();
    	MessageList guiaNoOkList = new MessageList();
    	BigDecimal guiaOkValorTotal = new BigDecimal("0");
    	BigDecimal guiaNoOkValorTotal = new BigDecimal("0");
    	// One result entry per T/U pair, in file order, including pairs whose guide was not found.
    	List<DocumentoRetornoResultado> result = new ArrayList<DocumentoRetornoResultado>();
		
		log.debug("Percorrendo os lotes do arquivo de retorno");
		try {
	    	// Walks every lot and, inside it, every T/U segment pair; each pair describes one
	    	// payment.
	    	for(Lote lote : retorno.getArquivo().getLotes()) {
	    		
	    		log.debug("Percorrendo os segmentos do lote do arquivo de retorno");
		    	for(Segmento segmento : lote.getSegmentosTU()) {
		    		// Counted before any lookup, so pairs that fail later still count in the
		    		// total.
		    		guiasTotal++;

		    		IRegistro segmentoT = segmento.getSegmentoT();
		    		IRegistro segmentoU = segmento.getSegmentoU();
		    		
		    		log.debug("Obtendo informações do arquivo de retorno para fazer a pesquisa de guias");
		    		// The exercise used for the lookup is the year of the due date in segment T.
		    		Calendar vencimento = segmentoT.getAsCalendar(SegmentoT.DATA_VENCIMENTO);
		    		Integer exercicio = vencimento.get(Calendar.YEAR);
		    		// Keeps the rightmost characters of the payer inscription, as many as the GRCS
		    		// number field of the remessa detail holds.
		    		String nossoNumero = StringUtils.right(segmentoT.get(SegmentoT.SACADO_INSCRICAO_NUMERO), GrcsRemessaTCSFD0R8Detail.D_NUMERO_GRCS_S.getSize());
		    		
					log.debug("Pesquisando por uma guia com determinado IN_VENCIMENTO_OPT e CPF/ CNPJ");
					log.debug("Preparando serviço ListarGrcsService");
					ServiceData sd = new ServiceData("ListarGrcsService", serviceData);
					// Values below 9999999 are searched as the stored document number as read,
					// leading zeros included; larger ones are treated as a CPF/CNPJ and searched
					// together with the exercise. A non-numeric value throws
					// NumberFormatException, which is not caught here.
					if ( Long.parseLong(nossoNumero) < 9999999L )
						sd.getArgumentList().setProperty("numeroDocumento", nossoNumero);
					else {
						// The converted CPF/CNPJ replaces nossoNumero, so messages and the result
						// entry show the converted form from here on.
						nossoNumero = converterCodigoContribuinte(nossoNumero);
						sd.getArgumentList().setProperty("exercicio", exercicio);
						sd.getArgumentList().setProperty("cpfCnpj", nossoNumero);
					}
					// Runs as a child of the caller's ServiceData; its first output is the list of
					// matching guides.
					getProvedorDocumentoCobranca().getServiceManager().execute(sd);
					
					log.debug("Obtendo a guia encontrada na pesquisa");
					List<DocumentoGrcsBean> grcsBeans = (List<DocumentoGrcsBean>) sd.getFirstOutput();
					// The entry starts with id -1 and is added at once, so not-found and duplicate
					// cases stay in the result with that id and only their status set.
					DocumentoRetornoResultado doc = new DocumentoRetornoResultado();
					doc.setId(-1L);
					doc.setNumeroDocumento(nossoNumero);
					result.add(doc);
					
					// Se não achou a guia
					if ( grcsBeans.size()==0 ) {
						guiaNoOkList.add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_NAO_ENCONTRADA", 
								new Object[] {nossoNumero, String.valueOf(exercicio), CalendarUtils.formatDate(vencimento), CalendarUtils.formatDate(segmentoU.getAsCalendar(SegmentoU.DATA_OCORRENCIA)), DecimalUtils.formatBigDecimal(segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO))});
						guiaNoOkValorTotal = guiaNoOkValorTotal.add( segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO) );
						doc.setStatus(DocumentoRetornoStatus.NUMERO_DOCUMENTO_NAO_ENCONTRADO);
						continue;
					}
					
					// Se encontrou mais de uma guia para o nosso número
					if ( grcsBeans.size()>1 ) {
						guiaNoOkList.add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_ID_DUPLICADO", 
								new Object[] {nossoNumero, String.valueOf(exercicio)});
						guiaNoOkValorTotal = guiaNoOkValorTotal.add( segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO) );
						doc.setStatus(DocumentoRetornoStatus.NUMERO_DOCUMENTO_DUPLICADO);
						continue;
					}

					// Se encontrou uma guia a partir do nosso número
					IEntity<DocumentoGrcs> grcs = UtilsCrud.retrieve( getProvedorDocumentoCobranca().getServiceManager(), DocumentoGrcs.class,
							grcsBeans.get(0).getId(), serviceData );
					DocumentoGrcs oGrcs = grcs.getObject();

					// From here on the entry carries the real guide id and its person, document
					// date and due date.
					doc.setId(oGrcs.getId());
					doc.setPessoa(oGrcs.getContrato().toString());
					doc.setDataDocumento(oGrcs.getData());
					doc.setDataVencimento(oGrcs.getDataVencimento());

					// Se a guia já foi retornada em um outro arquivo
					if ( grcs.getProperty("retornado").getValue().getAsBoolean() ) {
						log.debug("Guia já retornada em outro arquivo, Verificando se o valor é o mesmo");
						// Equal amounts mean the same payment arrived again and it is listed among
						// the successes with the stored amount.
						if ( grcs.getProperty( "valorPago" ).getValue().getAsBigDecimal().compareTo(segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO))==0 ) {
							guiaOkList.add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_JA_RETORNADA_OK", 
									new Object[] {grcs.getProperty("contrato").getValue().getAsEntity().getPropertyValue("pessoa").toString(), String.valueOf(grcs.getPropertyValue("exercicio")), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataVencimento") ), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataOcorrencia") ), DecimalUtils.formatBigDecimal( (BigDecimal)grcs.getPropertyValue("valorPago") )});
							guiaOkValorTotal = guiaOkValorTotal.add( grcs.getProperty("valorPago").getValue().getAsBigDecimal() );
							doc.setStatus(DocumentoRetornoStatus.DOCUMENTO_JA_LIQUIDADO);
							doc.setValorDocumento(oGrcs.getValor());
							doc.setMensagem(
							  new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_JA_RETORNADA",
							  new Object[] { CalendarUtils.formatDate(oGrcs.getDataOcorrencia()), DecimalUtils.formatBigDecimal(oGrcs.getValorPago())}
							).getMessage());
						} else {
							log.debug("O valor pago anteriormente não bate");
							guiaNoOkList.add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_JA_RETORNADA_NOOK", 
									new Object[] {grcs.getProperty("contrato").getValue().getAsEntity().getPropertyValue("pessoa").toString(), DecimalUtils.formatBigDecimal(grcs.getProperty("valorPago").getValue().getAsBigDecimal()), String.valueOf(grcs.getPropertyValue("exercicio")), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataVencimento") ), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataOcorrencia") ), DecimalUtils.formatBigDecimal( segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO) )});
							// On a mismatch the failure total receives the stored amount, not the
							// file amount; both branches report DOCUMENTO_JA_LIQUIDADO and differ
							// only in the message.
							guiaNoOkValorTotal = guiaNoOkValorTotal.add( grcs.getProperty("valorPago").getValue().getAsBigDecimal() );
							doc.setStatus(DocumentoRetornoStatus.DOCUMENTO_JA_LIQUIDADO);
							doc.setValorDocumento(oGrcs.getValor());
							doc.setMensagem(
							  new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_JA_RETORNADA_VALOR_DIFERENTE",
							  new Object[] { CalendarUtils.formatDate(oGrcs.getDataOcorrencia()), DecimalUtils.formatBigDecimal(oGrcs.getValorPago())}
							).getMessage());
						}
						continue;
					}
					
					log.debug("Setando as novas propriedades da guia, conforme informações do arquivo de retorno");
					try {
						
						try {
							// The guide value is what was paid minus the charges; for example paid
							// 105.00 with 5.00 in charges stores 100.00.
							BigDecimal valorGrcs = segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO).subtract(segmentoU.getAsBigDecimal(SegmentoU.VALOR_ACRESCIMO));
							grcs.setPropertyValue("valor", valorGrcs );
							doc.setValorDocumento(valorGrcs);
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valor" ); throw new Exception("valor");}
						
						try {
							grcs.setPropertyValue("valorAcrescimo", segmentoU.getAsBigDecimal(SegmentoU.VALOR_ACRESCIMO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorAcrescimo=" + segmentoU.get(SegmentoU.VALOR_ACRESCIMO) ); throw new Exception("valorAcrescimo=" + segmentoU.get(SegmentoU.VALOR_ACRESCIMO));}
						
						try {
							grcs.setPropertyValue("valorDesconto", segmentoU.getAsBigDecimal(SegmentoU.VALOR_DESCONTO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorDesconto=" + segmentoU.get(SegmentoU.VALOR_DESCONTO) ); throw new Exception("valorDesconto=" + segmentoU.get(SegmentoU.VALOR_DESCONTO));}
						
						try {
							grcs.setPropertyValue("valorAbatimento", segmentoU.getAsBigDecimal(SegmentoU.VALOR_ABATIMENTO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorAbatimento=" + segmentoU.get(SegmentoU.VALOR_ABATIMENTO) ); throw new Exception("valorAbatimento=" + segmentoU.get(SegmentoU.VALOR_ABATIMENTO));}
						
						try {
							grcs.setPropertyValue("valorIOF", segmentoU.getAsBigDecimal(SegmentoU.VALOR_IOF));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorIOF=" + segmentoU.get(SegmentoU.VALOR_IOF) ); throw new Exception("valorIOF=" + segmentoU.get(SegmentoU.VALOR_IOF));}
						
						try {
							// The paid amount is what the retorno checks against on later files
							// and what the print step uses to tell paid guides apart.
							grcs.setPropertyValue("valorPago", segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO));
							doc.setValorPago(segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorPago=" + segmentoU.get(SegmentoU.VALOR_PAGO) ); throw new Exception("valorPago=" + segmentoU.get(SegmentoU.VALOR_PAGO));}
						
						try {
							grcs.setPropertyValue("valorLiquido", segmentoU.getAsBigDecimal(SegmentoU.VALOR_LIQUIDO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar valorLiquido=" + segmentoU.get(SegmentoU.VALOR_LIQUIDO) ); throw new Exception("valorLiquido=" + segmentoU.get(SegmentoU.VALOR_LIQUIDO));}
						
						try {
							grcs.setPropertyValue("dataCredito", segmentoU.getAsCalendar(SegmentoU.DATA_CREDITO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar dataCredito=" + segmentoU.get(SegmentoU.DATA_CREDITO) ); throw new Exception("dataCredito=" + segmentoU.get(SegmentoU.DATA_CREDITO));}
						
						try {
							// The occurrence date is also the settlement date used by
							// quitarDocumento below.
							grcs.setPropertyValue("dataOcorrencia", segmentoU.getAsCalendar(SegmentoU.DATA_OCORRENCIA));
							doc.setDataOcorrencia(segmentoU.getAsCalendar(SegmentoU.DATA_OCORRENCIA));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar dataOcorrencia=" + segmentoU.get(SegmentoU.DATA_OCORRENCIA) ); throw new Exception("dataOcorrencia=" + segmentoU.get(SegmentoU.DATA_OCORRENCIA));}
						
						try {
							grcs.setPropertyValue("ocorrenciaCodigo", segmentoU.get(SegmentoU.OCORRENCIA_CODIGO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar ocorrenciaCodigo=" + segmentoU.get(SegmentoU.OCORRENCIA_CODIGO) ); throw new Exception("ocorrenciaCodigo=" + segmentoU.get(SegmentoU.OCORRENCIA_CODIGO));}
						
						try {
							grcs.setPropertyValue("ocorrenciaComplemento", segmentoU.get(SegmentoU.OCORRENCIA_COMPLEMENTO));
						} catch (BusinessException e) { log.debug( "ERRO ao atualizar ocorrenciaComplemento=" + segmentoU.get(SegmentoU.OCORRENCIA_COMPLEMENTO) ); throw new Exception("ocorrenciaComplemento=" + segmentoU.get(SegmentoU.OCORRENCIA_COMPLEMENTO));}
						
						// Set last, after all values, so a guide whose copy failed is not marked
						// as returned.
						grcs.setPropertyValue("retornado", true );
						
						log.debug("Propriedades setadas com SUCESSO, atualizando guia no sistema");
						boolean guiaAtualizada = false;
						// A failed save does not stop the file: the guide is listed as duplicated
						// in the file, its amount joins the failure total and the next pair is
						// read.
						try {
							UtilsCrud.update( getProvedorDocumentoCobranca().getServiceManager(), grcs, serviceData );
							guiaAtualizada = true;
							doc.setStatus(DocumentoRetornoStatus.LIQUIDADO_COM_SUCESSO);
						} catch (Exception e) {
							log.debug( "O hibernate reportou que esta guia já foi processada anteriormente dentro desta sessão. " +
									"E não sei porque ele não usa a mesma referencia e dá um NonUniqueObjectException");
							guiaNoOkList.add(BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "GUIA_DUPLICADA_ARQUIVO", new Object[] { nossoNumero, String.valueOf(exercicio), segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO)});
							guiaNoOkValorTotal = guiaNoOkValorTotal.add( segmentoU.getAsBigDecimal(SegmentoU.VALOR_PAGO) );	
							doc.setStatus(DocumentoRetornoStatus.ERRO_ATUALIZANDO_DOCUMENTO);
						}
						
						// Baixando o documento
						if ( guiaAtualizada ) {
							quitarDocumento(	oGrcs,
												oGrcs.getDocumentoCobrancaCategoria().getContaPadrao(), 
												oGrcs.getDataOcorrencia(),
												serviceData);
							
							// Totais
							guiasAtualizadas++;
							guiaOkList.add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "RETORNO_SUCESSO", 
									new Object[] {grcs.getProperty("contrato").getValue().getAsEntity().getPropertyValue("pessoa").toString(), String.valueOf(grcs.getPropertyValue("exercicio")), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataVencimento") ), CalendarUtils.formatDate( (Calendar)grcs.getPropertyValue("dataOcorrencia") ), DecimalUtils.formatBigDecimal( (BigDecimal)grcs.getPropertyValue("valorPago") )});
							guiaOkValorTotal = guiaOkValorTotal.add( grcs.getProperty("valorPago").getValue().getAsBigDecimal() );
						}
						
					} catch (BusinessException e) {
						log.debug("ERRO ao gravar a entidade (guia)");
						// A BusinessException raised while saving or settling aborts the file with
						// ERRO_GRAVANDO followed by the original messages.
						ServiceException se = new ServiceException( MessageList.create(GerenciadorDocumentoGrcs.class, "ERRO_GRAVANDO", new Object[] {grcs.getObject().toString()} ));
						se.getErrorList().addAll(e.getErrorList());
						throw se; 
					} catch (Exception e) {
						log.debug("ERRO ao atualizar valores da guia");
						// Field errors from the blocks above arrive here with their field name as
						// the exception message.
						throw new ServiceException( MessageList.create(GerenciadorDocumentoGrcs.class, "ERRO_SETANDO", new Object[] {grcs.getObject().toString(), e.getMessage()} ));
					}
		    	} 
	    	}

			// Adicionando resultados
			serviceData.getMessageList().add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "QUANTIDADE_GUIAS_PROCESSADAS", new Object[] {Integer.valueOf(guiasAtualizadas), Integer.valueOf(guiasTotal)} );
	    	if (guiaOkList.size()>0) {
	    		serviceData.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "CABECALHO_GUIAS_OK", new Object[]{} ));
	    		serviceData.getMessageList().addAll( guiaOkList );
	    		
	    		serviceData.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "RETORNO_SUCESSO_TOTAL", new Object[] {DecimalUtils.formatBigDecimal(guiaOkValorTotal)} ));
	    	}
	    	
	    	if (guiaNoOkList.size()>0) {
	    		serviceData.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "CABECALHO_GUIAS_NO_OK", new Object[]{} ));
	    		serviceData.getMessageList().addAll( guiaNoOkList );
	    		serviceData.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "RETORNO_FALHA_TOTAL", new Object[] {DecimalUtils.formatBigDecimal(guiaNoOkValorTotal)} ));
	    		serviceData.getMessageList().add( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "INSTRUCAO_GUIAS_NO_OK", new Object[]{} );
	    	}
	    	// The grand total adds both groups, so it covers every amount counted above.
	    	serviceData.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, GerenciadorDocumentoGrcs.class, "RETORNO_TOTAL", new Object[] {DecimalUtils.formatBigDecimal(guiaNoOkValorTotal.add(guiaOkValorTotal))} ));
	    	
	    	return result;

		} catch (BusinessException e) {
			log.debug("ERRO ao interpretar o arquivo");
    		// Business errors raised outside the per-guide handlers, such as while reading
    		// segments, are reported as a file interpretation error with the original messages
    		// appended.
    		DocumentoCobrancaException de = new DocumentoCobrancaException( MessageList.create(GerenciadorDocumentoGrcs.class, "ERRO_INTERPRETANDO_ARQUIVO", new Object[]{ "(Nome do arquivo não disponível)" } ));
    		de.getErrorList().addAll(e.getErrorList());
    		throw de; 
    	} 
	}
	
	/**
	 * Turns a 12-character payer code back into a full CPF or CNPJ, the reverse of how
	 * createDocument numbers guides.
	 */
	private static String converterCodigoContribuinte(String codigoContribuinte) {
		String cpfCnpj = "";
		String cpfCnpjDV = "";
		
		// Only a code starting with "0" is tried as a CPF: "0" plus 9 base digits plus 2 check
		// digits, the shape given to physical persons.
		if ( StringUtils.substring(codigoContribuinte, 0, 1).equals("0") ) {
			// Takes the 9 characters before the last two; for a 12-character code that is
			// positions 1 to 9.
			cpfCnpj = StringUtils.substring(codigoContribuinte, codigoContribuinte.length()-11, codigoContribuinte.length()-2);
			cpfCnpjDV = StringUtils.right(codigoContribuinte, 2);
			// The code is accepted as a CPF only when the computed CPF check digits equal the last
			// two characters and the eighth base character is not '0'; otherwise it falls through
			// to the CNPJ branch.
			if (ValidatorUtils.dvCPF(cpfCnpj).equals(cpfCnpjDV) && (cpfCnpj.charAt(7)!='0')) 
				return cpfCnpj + cpfCnpjDV;
		}
		
		// Otherwise the whole code is taken as a 12-character CNPJ root and its two check digits
		// are appended, giving 14 characters.
		cpfCnpjDV = ValidatorUtils.dvCNPJ(codigoContribuinte);
		return codigoContribuinte + cpfCnpjDV;

	}

	/**
	 * Selects the convenio's guides not yet sent with a due date in the period, writes them as a
	 * fixed-width file, stamps each one as sent and advances the convenio's remessa sequence.
	 */
	@SuppressWarnings("unchecked")
	public File gerarRemessa(IEntity<? extends ConvenioCobranca> convenio, Calendar inicioPeriodo, Calendar finalPeriodo, Integer quantidadeDiasProtesto, ServiceData serviceDataOwner) throws DocumentoCobrancaException {
		
		// Stays null only when the query throws, and then the method leaves before using it.
		IEntityList<DocumentoGrcs> entityList = null;
		
		try {
			
			log.debug("Pesquisando as GRCSs que serão incluídas no arquivo de remessa");

			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();

			QueryCondiction condiction;
			// The first two conditions share a parenthesis: guides of this convenio that have no
			// occurrence code yet, which excludes guides already sent or returned.
			condiction = new QueryCondiction( getProvedorDocumentoCobranca().getServiceManager().getEntityManager(), DocumentoGrcs.class, "convenioCobranca.id", QueryCondiction.OPERATOR_EQUAL, String.valueOf(convenio.getId()), "");
			condiction.setOpenPar(true);
			condictions.add(condiction);

			condiction = new QueryCondiction( getProvedorDocumentoCobranca().getServiceManager().getEntityManager(), DocumentoGrcs.class, "ocorrenciaCodigo", QueryCondiction.OPERATOR_NULL, "", "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condiction.setClosePar(true);
			condictions.add(condiction);
			
			// The due-date range is added after the parenthesis with the condition's default
			// joining operator; both bounds are passed formatted as dates.
			condiction = new QueryCondiction( getProvedorDocumentoCobranca().getServiceManager().getEntityManager(), DocumentoGrcs.class, "dataVencimento", QueryCondiction.OPERATOR_BETWEEN, CalendarUtils.formatDate(inicioPeriodo), CalendarUtils.formatDate(finalPeriodo));
			condictions.add(condiction);
			
			ServiceData sdQuery = new ServiceData( QueryService.SERVICE_NAME, serviceDataOwner);
			sdQuery.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, DocumentoGrcs.class);
			sdQuery.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			// Ordering by accounting office and then name keeps the detail lines grouped per
			// office.
			sdQuery.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.contrato.pessoa.escritorioContabil, entity.contrato.pessoa.nome");
			getProvedorDocumentoCobranca().getServiceManager().execute(sdQuery);

			log.debug("Obtendo a(s) Grcs(s) encontrada(s) na pesquisa");
			entityList = (IEntityList<DocumentoGrcs>) sdQuery.getOutputData(QueryService.OUT_ENTITY_LIST);
			log.debug("Foram encontrados " + entityList.getSize() + " Grcss na pesquisa");
			
			// The convenio is replaced by the one reached through the first guide, and that is the
			// instance cast, refreshed and saved below.
			if (!entityList.isEmpty())
				convenio = entityList.getFirst().getProperty("convenioCobranca").getValue().getAsEntity();  

		} catch (BusinessException e) {
			throw new DocumentoCobrancaException(MessageList.createSingleInternalError( e ) );
		}

		// No matching guides means no file is created and the sequence is not advanced.
		if (entityList.isEmpty()) 
			throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "REMESSA_NENHUM_TITULO", new Object[] {}) );
		else {

			// The convenio must be an EntidadeSindical; the header and file name read its
			// contratante and entity code.
			EntidadeSindical oConvenio = (EntidadeSindical) convenio.getObject();
			
	        Arquivo arquivo = new Arquivo();
	        List<IRegistro> registros = new ArrayList<IRegistro>();
	        IRegistro header=null;
	        IRegistro detail=null;
	        IRegistro trailer=null;
	        
	        // Preparação do header
	        try {
		        // Header fields are filled one by one from constants, the current moment and the
		        // entity's data.
		        header = new GrcsRemessaTCSFD0R8Header("");

		        header.set(GrcsRemessaTCSFD0R8Header.H1_IDENT_REGISTRO_S, "0", false);
		        // The date and time are read from separate Calendar instances, in ddMMyyyy and
		        // HHmmss formats.
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_DAT_GER, CalendarUtils.formatDate("ddMMyyyy", Calendar.getInstance()) , false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_HMS_GER, CalendarUtils.formatDate("HHmmss", Calendar.getInstance()) , false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_CNPJ_ENT, oConvenio.getContratante().getDocumento(), false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_FIXO_PTO, ".", false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_COD_FUNC, "002", false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_FIXO_T, "T", false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_NU_NSA, "000", false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_TIP_ENT, "1", false);
		        // Takes characters 6 to 10 of the entity code; a code shorter than 11 characters
		        // throws and is reported as an internal error.
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_COD_ENT, oConvenio.getCodigoEntidade().substring(6, 11), false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_DAT_LCTO, CalendarUtils.formatDate("ddMMyyyy", Calendar.getInstance()), false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_DAT_PROC, CalendarUtils.formatDate("ddMMyyyy", Calendar.getInstance()), false);
		        header.set(GrcsRemessaTCSFD0R8Header.WNAI_DES_FUNC, "REMESSA PARA GRAFICA", false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_VERSAO_HIBRIDO_S, "", false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_TIPO_ENTIDADE_S, "1", false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_COD_ENTIDADE_S, oConvenio.getCodigoEntidade().substring(6, 11), false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_CNPJ_ENTIDADE_S, oConvenio.getContratante().getDocumento(), false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_COD_ENVIO_S, "0", false);
		        header.set(GrcsRemessaTCSFD0R8Header.H1_TIPO_INFORMACAO_S, "2", false);
		        header.set(GrcsRemessaTCSFD0R8Header.FILLER, "", false);

		    } catch (BusinessException e) {
		        e.printStackTrace(); 
		        throw new DocumentoCobrancaException( MessageList.createSingleInternalError(e) );
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	throw new DocumentoCobrancaException( MessageList.createSingleInternalError(e) );
	        }
	        
	        // Success lines and totals are collected during the loop and added to the caller's
	        // messages after the file is written.
	        MessageList documentoOkList = new MessageList();
	        int totalDocumentos = 0;
	        BigDecimal valorDocumentos = BigDecimal.ZERO;
			for( Iterator<IEntity<DocumentoGrcs>> iterator = entityList.iterator(); iterator.hasNext(); ) {
				IEntity<DocumentoGrcs> documento = iterator.next();
				DocumentoGrcs oDoc = documento.getObject();
				try {
					// The report bean is built with no extra instructions; it supplies the
					// barcode, agency, local and text fields used below.
					GrcsBean bean = new GrcsBean( oDoc, "" );
					// The contributor name is prefixed with the accounting office id in brackets,
					// or with [nd] when the person has none.
					String nomeContribuinte = null;
					if (oDoc.getContrato().getPessoa().getEscritorioContabil() != null)
						nomeContribuinte = "[" + oDoc.getContrato().getPessoa().getEscritorioContabil().getId() + "]" + oDoc.getContrato().getPessoa().getNome();
					else
						nomeContribuinte = "[nd]" + oDoc.getContrato().getPessoa().getNome();
					
			        detail = new GrcsRemessaTCSFD0R8Detail("");

			        detail.set(GrcsRemessaTCSFD0R8Detail.D_IDENT_REGISTRO_S, "1", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUMERO_GRCS_S, oDoc.getNumeroDocumento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NOME_CONTRIBUINTE_S, nomeContribuinte, false);
			        // Legal persons get type 2 and their capital stock, with the establishment
			        // fields left blank; everyone else gets type 1.
			        if (oDoc.getContrato().getPessoa().isJuridica()) {
			        	detail.set(GrcsRemessaTCSFD0R8Detail.D_TIPO_DOCUMENTO_S, "2", false);
			            detail.setAsDecimal(GrcsRemessaTCSFD0R8Detail.D_VR_CAP_EMPRESA_S, oDoc.getContrato().getPessoa().getAsJuridica().getCapitalSocial(), false);
			            detail.set(GrcsRemessaTCSFD0R8Detail.D_VR_CAP_ESTABELEC_S, "", false);
			            detail.set(GrcsRemessaTCSFD0R8Detail.D_QTE_EMPREG_ESTABEL_S, "", false);
			            detail.set(GrcsRemessaTCSFD0R8Detail.D_VR_REMUN_CONTRIB_S, "", false);
			            detail.set(GrcsRemessaTCSFD0R8Detail.D_QTE_EMPREG_CONTRB_S, "", false);
			        } else
			            detail.set(GrcsRemessaTCSFD0R8Detail.D_TIPO_DOCUMENTO_S, "1", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUM_CONTRIB_S, oDoc.getContrato().getPessoa().getDocumento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TIPO_LOGRADOURO_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getLogradouro().getTipoLogradouro().getAbreviacao(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NOME_LOGRADOURO_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getLogradouro().getNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUMERO_ENDERECO_S, "" + oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getNumero(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_COMPLMTO_ENDERECO_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getComplemento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NOME_BAIRRO_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getBairro().getNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_CODIGO_MUNICIPIO_S, "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NOME_MUNICIPIO_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getMunicipio().getNome(), false);
			        // The CEP is split into its first five and the next three characters, so it
			        // needs at least eight; the same split is used for the entity below.
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUMERO_CEP_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getCep().substring(0, 5), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_SUFIXO_CEP_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getCep().substring(5, 8), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_SIGLA_UF_S, oDoc.getContrato().getPessoa().getEnderecoCorrespondencia().getMunicipio().getUf().getSigla(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_CNAE_S, bean.getDcCodigoAtividade(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DESCRICAO_CNAE_S, oDoc.getContrato().getPessoa().isJuridica() ? oDoc.getContrato().getPessoa().getAsJuridica().getCnae().getCodigo() : "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_CNPJ_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getDocumento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TP_LOGR_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getLogradouro().getTipoLogradouro().getAbreviacao(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NM_LOGR_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getLogradouro().getNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUM_END_ENTIDADE_S, "" + oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getNumero(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_COMPL_END_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getComplemento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NM_BAIRRO_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getBairro().getNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_COD_MUNIC_ENTIDADE_S, "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NM_MUNIC_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getMunicipio().getNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUM_CEP_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getCep().substring(0, 5), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_SUF_CEP_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getCep().substring(5, 8), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_UF_ENTIDADE_S, oDoc.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getMunicipio().getUf().getSigla(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_BANCO_BARRA_S, "104", false); // Código do banco
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_MOEDA_BARRA_S, "9", false); // Código da moeda
			        // The barcode fields are slices of the 44-character barcode string: character
			        // 4, then [5,9), [9,19), [21,26), [26,27), [27,28), [28,30), [30,42) and
			        // [42,44); a shorter string throws.
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DV_BARRA_S, ""  + bean.getCbCodigoBarras().charAt(4), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_FATOR_BARRA_S, bean.getCbCodigoBarras().substring(5, 9) , false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_VALOR_BARRA_S, bean.getCbCodigoBarras().substring(9, 19), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_SICOB_BARRA_S, "97", false); // Código do Sicob
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_ENTIDADE_BARRA_S, bean.getCbCodigoBarras().substring(21, 26), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TP_CONTRIB_BARRA_S, bean.getCbCodigoBarras().substring(26, 27), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TP_ENTIDADE_BARRA_S, bean.getCbCodigoBarras().substring(27, 28), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TCS_BARRA_S, bean.getCbCodigoBarras().substring(28, 30), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_CONTRIBUICAO_BARRA_S, bean.getCbCodigoBarras().substring(30, 42), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_EXERCICIO_BARRA_S,  bean.getCbCodigoBarras().substring(42, 44), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_LOCAL_S, bean.getRcLocalPagamento(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_AGENCIA_CEDENTE_S, bean.getDcAgencia(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TP_COD_CEDENTE_S, "1", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NOME_CEDENTE_S, bean.getEsNome(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NUM_DOCUMENTO_S, bean.getDcNossoNumero(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DATA_PROCSSMTO_S, CalendarUtils.formatDate("dd.MM.yyyy", oDoc.getData()), false);
			        // Line breaks in the instructions become spaces so the record stays on one
			        // line of the file.
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_INSTRUCAO_PGTO_S,  bean.getRcInstrucoes().replace('\n', ' '), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_MSG_CONTRIBUINTE_S, bean.getRcMensagemContribuinte(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_NM_CATEGORIA_SIND_S, "Patronal", false);
			        detail.setAsDecimal(GrcsRemessaTCSFD0R8Detail.D_VALOR_GRCS_S, oDoc.getValor(), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DATA_VENCIMENTO_S, CalendarUtils.formatDate("dd.MM.yyyy", oDoc.getDataVencimento()), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DATA_EMISSAO_GRCS_S, CalendarUtils.formatDate("dd.MM.yyyy", Calendar.getInstance()), false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_VALOR_TOTAL_PAGO_S, "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_DATA_PAGAMENTO_S, "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_TIPO_ORIGEM_S, "", false);
			        detail.set(GrcsRemessaTCSFD0R8Detail.D_SITUACAO_GRCS_S, "2", false); // Situação da GRCS
			        
					// Estampa o documento para indicar que está em remessa
			        oDoc.setDataOcorrencia(Calendar.getInstance());
			        oDoc.setOcorrenciaCodigo("000");
			        oDoc.setOcorrenciaComplemento("Enviado por remessa");
			        try {
			        	// Each guide is saved as soon as its record is built, before the file
			        	// exists, so a later failure in this method leaves the already stamped
			        	// guides marked as sent.
			        	UtilsCrud.update( getProvedorDocumentoCobranca().getServiceManager(), documento, serviceDataOwner );
					} catch (BusinessException e) {
						throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "ERRO_ATUALIZANDO_ENTIDADE", new Object[] {oDoc.toString()}) );
					}
					
					totalDocumentos++;
					// The value total covers only records that reached this point.
					valorDocumentos = valorDocumentos.add( oDoc.getValor() );
					documentoOkList.add( BusinessMessage.TYPE_INFO, Gerenciador756.class, "REMESSA_SUCESSO",
										new Object[] {
												oDoc.getContrato().toString(),
												oDoc.getNumeroDocumento(),
												CalendarUtils.formatDate(oDoc.getDataVencimento()),
												DecimalUtils.formatBigDecimal(oDoc.getValor())} );
					
					// The record joins the file only after its guide was saved.
					registros.add(detail);
					
				} catch (BusinessException e) {
					// Any error on one guide stops the method without a file.
					throw new DocumentoCobrancaException(e.getErrorList());
				} catch (RuntimeException e) { 
					e.printStackTrace();
					throw new DocumentoCobrancaException( MessageList.createSingleInternalError(e) );
				} catch (Exception e) {
					e.printStackTrace();
					throw new DocumentoCobrancaException( MessageList.createSingleInternalError(e) );
				}	
							
			}
			
	        // Preparação do trailer
	        try {
	            // The trailer carries a fixed subtotal of "0" rather than a count of records.
	            trailer = new GrcsRemessaTCSFD0R8Trailler("");

	            trailer.set(GrcsRemessaTCSFD0R8Trailler.T1_IDENT_REGISTRO_S, "9", false);
	            trailer.set(GrcsRemessaTCSFD0R8Trailler.T1_SUB_TOTAL_REGTOS_S, "0", false);
	            trailer.set(GrcsRemessaTCSFD0R8Trailler.FILLER, "", false);
	            
	        } catch (BusinessException e) { 
	        	throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "ERRO_CRIANDO_ARQUIVO", new Object[] {}) );
	        } catch (Exception e) {
	        	throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "ERRO_CRIANDO_ESTRUTURA_REMESSA", new Object[] {}) );
	        }
	        
	        // The file text below is written from header, registros and trailer directly, in that
	        // order.
	        arquivo.setHeader(header);
	        arquivo.set( 0, registros);
	        arquivo.setTrailer(trailer);
		
	        // Define o nome do arquivo: documento do contratante + "_" + número sequencial da remessa + ".REM"
	        String nomeArquivoRemessa = oConvenio.getContratante().getDocumento() + "_"; 
	        
	        // Recupera o sequencial da remessa
	        int numeroSequencial = oConvenio.getRemessaNumeroSequencial();
	        
	        // Atualiza o número sequencial, relido com o convênio bloqueado
	        try {
		        // Reloads the convenio with LockMode.UPGRADE, which locks its row, so the number
		        // is read and incremented under that lock before being saved.
		        serviceDataOwner.getCurrentSession().refresh(oConvenio, LockMode.UPGRADE);
		        numeroSequencial = oConvenio.getRemessaNumeroSequencial();
		        numeroSequencial++;
		        oConvenio.setRemessaNumeroSequencial(numeroSequencial);
				UtilsCrud.update( getProvedorDocumentoCobranca().getServiceManager(), convenio, serviceDataOwner );
			} catch (Exception e) {
				e.printStackTrace();
				// A failure here does not stop the remessa; it adds an internal-error message and
				// the name uses whatever number was reached, the old one if the refresh failed,
				// the incremented one if only the save failed.
				serviceDataOwner.getMessageList().add( MessageList.createSingleInternalError( new Exception("ERRO-Não foi possível atualizar o número sequencial da remessa. Causa:" + e.getMessage()) ));
			}
	        // For example a stored sequence of 41 becomes 42 and the name ends in _42.REM.
	        nomeArquivoRemessa += numeroSequencial + ".REM";
	        
	        File tempFileDir=null;
	        File tempFile=null;
	        try {
	        	// The temporary file serves only to find the temporary directory; the remessa is
	        	// written next to it under the computed name.
	        	tempFileDir = File.createTempFile("remessa", null);
	        	tempFile = new File( tempFileDir.getParent(), nomeArquivoRemessa);
			} catch (IOException e1) {
				throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "ERRO_CRIANDO_ARQUIVO", new Object[] {e1.getMessage()} ) );
			} 
	        
			try {
				// Written in ISO-8859-1 with println, so each record ends with the platform line
				// separator.
				PrintWriter pw = new PrintWriter(tempFile, "ISO-8859-1");
				// Header first, then one line per detail record in query order, then the trailer.
				pw.println( header.getLinha() );
				for(IRegistro reg : registros) {
					pw.println(reg.getLinha());
				}		
				pw.println( trailer.getLinha() );
				pw.flush();
				pw.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A write failure reports the temporary directory in its message.
				throw new DocumentoCobrancaException( MessageList.create(Gerenciador756.class, "ERRO_CRIANDO_ARQUIVO", new Object[] {tempFileDir.getParent()} ) );
			}
	        
			// Adicionando resultados
			serviceDataOwner.getMessageList().add( 	BusinessMessage.TYPE_INFO, Gerenciador756.class, "REMESSA_QUANTIDADE_TITULOS",
													new Object[]{new StringBuilder().append(totalDocumentos).toString(), DecimalUtils.formatBigDecimal(valorDocumentos)});
	    	if (totalDocumentos>0) {
	    		serviceDataOwner.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, Gerenciador756.class, "REMESSA_CABECALHO_TITULOS_OK", new Object[]{} ));
	    		serviceDataOwner.getMessageList().addAll( documentoOkList );
	    		serviceDataOwner.getMessageList().add( new BusinessMessage( BusinessMessage.TYPE_INFO, Gerenciador756.class, "REMESSA_SUCESSO_TOTAL", new Object[] {DecimalUtils.formatBigDecimal(valorDocumentos)} ));
	    	}

			log.debug("Encerrando com sucesso o método gerarRemessa()");
			// Returns the written file; the caller decides what to do with it.
			return tempFile;		
		}
	}

}
