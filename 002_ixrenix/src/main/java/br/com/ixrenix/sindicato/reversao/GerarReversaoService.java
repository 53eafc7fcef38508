/*
 * Turns each checked reversal row into a credit billing document and a matching ledger entry for
 * its union contract, then moves the contract's last-reversal date forward. For every checked bean
 * it runs CriarDocumentoCobrancaService, stamps the description on the document, runs
 * InserirLancamentoService with a single item for the category's reversal cost item and cost
 * centre, and updates the contract. A six-month stepping loop then reruns VerificarReversaoService
 * until it reports contracts again. Any failing sub-service aborts the whole run with its
 * messages. The created movements are returned as the single output.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoMovimento;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Gera o boleto da reversão e o lançamento de cada contrato selecionado
 */
public class GerarReversaoService extends ServiceBasic {
   /**
    * Name returned by getServiceName; the keys below are the argument names callers must fill in.
    */
   public static final String SERVICE_NAME = "GerarReversaoService";

   public static final String IN_REVERSAO_BEANS = "reversaoBeans";

   /**
    * The key text differs from the constant's name: callers pass the billing category under
    * "pagamento".
    */
   public static final String IN_DOCUMENTO_COBRANCA_CATEGORIA = "pagamento";

   public static final String IN_DATA_VENCIMENTO = "dataVencimento";

   public String getServiceName() {
      return SERVICE_NAME;
   }

   public void execute(ServiceData serviceData) throws ServiceException {
      this.log.debug("::Iniciando execução do servico " + SERVICE_NAME);
      try {
         List<VerificarReversaoBean> reversaoBeans;
         IEntity<DocumentoCobrancaCategoria> documentoCobrancaCategoria;
         Calendar dataVencimento;

         // Bloco em que preparo os argumentos do servico
         {
            this.log.debug("Preparando os argumentos");
            // Unchecked cast. A null list fails at isEmpty with a NullPointerException, which the
            // generic catch reports as an internal error.
            reversaoBeans = (List<VerificarReversaoBean>) serviceData.getArgumentList().getProperty(IN_REVERSAO_BEANS);
            documentoCobrancaCategoria = (IEntity<DocumentoCobrancaCategoria>) serviceData.getArgumentList().getProperty(
                  IN_DOCUMENTO_COBRANCA_CATEGORIA);
            dataVencimento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_VENCIMENTO);
            // These set calls change the caller's Calendar in place, so the documents, ledger
            // entries and contract dates below all use this same trimmed instance; milliseconds
            // are not touched.
            dataVencimento.set(Calendar.HOUR_OF_DAY, 0);
            dataVencimento.set(Calendar.MINUTE, 0);
            dataVencimento.set(Calendar.SECOND, 0);
         }
         // Bloco principal de execucao do servico
         // Aqui eh onde todo o trabalho do servico deve ser feito.
         IEntityList<LancamentoMovimento> outMovimentos = this.getServiceManager().getEntityManager().getEntityList(null, LancamentoMovimento.class);
         if (!reversaoBeans.isEmpty()) {
            // Estatistica para o usuario
            serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarReversaoService.class, "CONTRATOS_ENCONTRADOS", new Object[] { reversaoBeans.size() });
            // Reassigned for each checked row, so it never carries a value from one contract to
            // the next.
            BigDecimal valorDocumento = null;
            int reversaoSucesso = 0;
            int reversaoNaoSelecionada = 0;
            for (VerificarReversaoBean verificarReversaoBean : reversaoBeans) {
               
               if (verificarReversaoBean.isChecked()) {

                  IEntity<ContratoSindicato> contrato = UtilsCrud.retrieve(this.getServiceManager(), ContratoSindicato.class, verificarReversaoBean.getId(), serviceData);
                  ContratoSindicato oContratoSindicato = contrato.getObject();

                  // A row flagged zerarValor gets a zero-valued document and ledger item instead
                  // of its own valor.
                  if (verificarReversaoBean.isZerarValor()) {
                     valorDocumento = BigDecimal.ZERO;
                  } else {
                     valorDocumento = verificarReversaoBean.getValor();
                  }

                  // Description shared by document and ledger entry: the reversal cost item's
                  // text, a dash, then the full month name and year of the due date, giving
                  // "<item> - <Month>/<year>".
                  String descricao = oContratoSindicato.getContratoSindicatoCategoria().getItemCustoReversao().toString() + " - "
                        + CalendarUtils.formatDate("MMMM/yyyy", dataVencimento);

                  this.log.debug("Data de vencimento" + dataVencimento);

                  // The child ServiceData is built from the parent, and its message list is
                  // checked right after execution. A failure is rethrown as a ServiceException and
                  // stops the remaining rows.
                  ServiceData sdCriarDocumento = new ServiceData("CriarDocumentoCobrancaService", serviceData);
                  sdCriarDocumento.getArgumentList().setProperty("contrato", contrato);
                  sdCriarDocumento.getArgumentList().setProperty("documentoCobrancaCategoria", documentoCobrancaCategoria);
                  sdCriarDocumento.getArgumentList().setProperty("dataDocumento", CalendarUtils.getCalendar());
                  sdCriarDocumento.getArgumentList().setProperty("dataVencimento", dataVencimento);
                  sdCriarDocumento.getArgumentList().setProperty("valorDocumento", valorDocumento);
                  sdCriarDocumento.getArgumentList().setProperty("transacao", Transacao.CREDITO);

                  this.getServiceManager().execute(sdCriarDocumento);
                  if (!sdCriarDocumento.getMessageList().isTransactionSuccess()) {
                     throw new ServiceException(sdCriarDocumento.getMessageList());
                  }
                  // The first output is taken as the created document; its category's contaPadrao
                  // becomes the expected account of the ledger entry below.
                  IEntity<DocumentoCobranca> documento = (IEntity<DocumentoCobranca>) sdCriarDocumento.getFirstOutput();
                  // The description goes into the document's third instruction line.
                  documento.setPropertyValue("instrucoes3", descricao);

                  // The ledger entry carries exactly one item whose value equals the document
                  // value, with competence on the due date and no accounting classification.
                  List<LancamentoItem> lancamentoItemList = new ArrayList<LancamentoItem>(0);
                  LancamentoItem lancamentoItem = UtilsCrud.objectCreate(this.getServiceManager(), LancamentoItem.class, serviceData);
                  lancamentoItem.setDataLancamento(CalendarUtils.getCalendar());
                  lancamentoItem.setDataCompetencia(dataVencimento);
                  lancamentoItem.setCentroCusto(oContratoSindicato.getContratoSindicatoCategoria().getCentroCustoReversao());
                  lancamentoItem.setClassificacaoContabil(null);
                  lancamentoItem.setItemCusto(oContratoSindicato.getContratoSindicatoCategoria().getItemCustoReversao());
                  lancamentoItem.setValor(valorDocumento);
                  lancamentoItemList.add(lancamentoItem);

                  ServiceData sdLancamento = new ServiceData("InserirLancamentoService", serviceData);

                  sdLancamento.getArgumentList().setProperty("contaPrevista",
                        documento.getObject().getDocumentoCobrancaCategoria().getContaPadrao());
                  sdLancamento.getArgumentList().setProperty("contrato", oContratoSindicato);
                  sdLancamento.getArgumentList().setProperty("data", CalendarUtils.getCalendar());
                  sdLancamento.getArgumentList().setProperty("dataVencimento", dataVencimento);
                  sdLancamento.getArgumentList().setProperty("descricao", descricao);
                  sdLancamento.getArgumentList().setProperty("documentoCobranca", documento.getObject());
                  sdLancamento.getArgumentList().setProperty("lancamentoItemList", lancamentoItemList);
                  sdLancamento.getArgumentList().setProperty("operacao", null);
                  sdLancamento.getArgumentList().setProperty("transacao", Transacao.CREDITO);
                  sdLancamento.getArgumentList().setProperty("naoReceberAposVencimento", false);

                  this.getServiceManager().execute(sdLancamento);
                  if (!sdLancamento.getMessageList().isTransactionSuccess()) {
                     throw new ServiceException(sdLancamento.getMessageList());
                  }

                  // Wraps the first output of the insertion as an entity and adds it to the
                  // movements returned to the caller.
                  outMovimentos.add(this.getServiceManager().getEntityManager().getEntity(sdLancamento.getFirstOutput()));
                  // The contract is first saved with the due date itself as its last reversal; the
                  // loop below may push it further.
                  contrato.setPropertyValue("dataUltimaReversao", dataVencimento);

                  UtilsCrud.update(this.getServiceManager(), contrato, serviceData);

                  boolean procurarUltimoExercicio = true;

                  DocumentoCobranca oDocumento = documento.getObject();
                  // Working copy, so advancing by six months never alters dataVencimento; each
                  // stored value is cloned again for the same reason.
                  Calendar ultimaReversao = (Calendar) dataVencimento.clone();
                  // Avanca de seis em seis meses ate que a verificacao volte a encontrar contratos
                  while (procurarUltimoExercicio) {
                     // Each pass saves the current date, then probes six months ahead. With due
                     // month M, pass one stores M and queries M+6; if that query is empty, pass
                     // two stores M+6 and queries M+12. The loop ends when a query returns
                     // contracts, leaving the last stored date one step before the date that found
                     // them.
                     contrato.setPropertyValue("dataUltimaReversao", ultimaReversao.clone());
                     UtilsCrud.update(this.getServiceManager(), contrato, serviceData);
                     ultimaReversao.add(Calendar.MONTH, 6);

                     ServiceData sd = new ServiceData("VerificarReversaoService", serviceData);
                     sd.getArgumentList().setProperty("dataVencimento", ultimaReversao);
                     // The query is narrowed to the contract holder's document number and skips
                     // value calculation, because only whether the result is empty is used.
                     sd.getArgumentList().setProperty("cnpj", oDocumento.getContrato().getPessoa().getDocumento());
                     sd.getArgumentList().setProperty("calcularValores", false);
                     this.getServiceManager().execute(sd);
                     if (!sd.getMessageList().isTransactionSuccess()) {
                        throw new ServiceException(sd.getMessageList());
                     }
                     List<VerificarReversaoBean> contratos = (List) sd.getFirstOutput();
                     if (!contratos.isEmpty()) {
                        procurarUltimoExercicio = false;
                     }

                  }

                  // Counted only after every sub-service for this contract succeeded.
                  reversaoSucesso++;

                  this.log.debug("Adicionando a mensagens de sucesso");
                  serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarReversaoService.class, "REVERSAO_GERADA", new Object[] { contrato.toString() });
               } else {
                  reversaoNaoSelecionada++;
               }
            }
            // True only when no row was checked; reversaoSucesso is then zero, so no success
            // message follows.
            if (reversaoNaoSelecionada == reversaoBeans.size()) {
               serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarReversaoService.class, "CONTRATO_NAO_SELECIONADO", new Object[] {});
            }
            if (reversaoSucesso > 0) {
                serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarReversaoService.class, "REVERSAO_SUCESSO", new Object[] { reversaoSucesso });
            }
         } else {
            serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarReversaoService.class, "NENHUM_CONTRATO", new Object[] {});
         }
      
         this.log.debug("::Fim da execução do serviço");
         // The movement list is the service's only output.
         serviceData.getOutputData().add(outMovimentos);

      } catch (BusinessException e) {
         // Business errors keep their own message list. Any other exception is reduced to a single
         // internal error.
         this.log.fatal(e.getErrorList());
         throw new ServiceException(e.getErrorList());
      } catch (Exception e) {
         this.log.fatal(e.getMessage());
         throw new ServiceException(MessageList.createSingleInternalError(e));
      }
   }

}
