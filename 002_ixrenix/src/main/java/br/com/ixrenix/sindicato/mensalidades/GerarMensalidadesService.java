/*
 * Generates one monthly fee for each selected contract. The caller passes a list of
 * VerificarMensalidadeBean rows, a charge document category, and the month, year and day of the
 * due date. For each checked row, the contract is loaded and CriarDocumentoCobrancaService is run
 * to create a credit charge document. InserirLancamentoService is then run to book a lancamento
 * with a single item for the same amount and description. Finally the contract's
 * dataUltimaMensalidade is set to the due date and saved. Progress and results go into the message
 * list, and the booked movements are returned as the single output list.
 */
package br.com.ixrenix.sindicato.mensalidades;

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
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serviço de Geração de Mensalidades.
 * 
 */
public class GerarMensalidadesService extends ServiceBasic {

    /**
     * Nome do serviço
     */
    public static final String SERVICE_NAME = "GerarMensalidadesService";

    /**
     * IN - List<VerificarMensalidadeBean>
     */
    public static final String IN_MENSALIDADES_BEANS = "mensalidadesBeans";

    /**
     * IN - IEntity<DocumentoCobrancaCategoria>
     */
    public static final String IN_DOCUMENTO_COBRANCA_CATEGORIA = "pagamento";

    /**
     * IN - Integer
     */
    public static final String IN_MES = "mes";

    /**
     * IN - Integer
     */
    public static final String IN_ANO = "ano";

    /**
     * IN - Integer
     */
    public static final String IN_DIA_VENCIMENTO = "diaVencimento";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getServiceName() {
        // The name under which this service is registered and called through the service manager.
        return SERVICE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void execute(final ServiceData serviceData) throws ServiceException {
        this.log.debug("::Iniciando execução do servico " + GerarMensalidadesService.SERVICE_NAME);
        try {

            this.log.debug("Preparando os argumentos");

            // Obtendo argumentos
            final List<VerificarMensalidadeBean> inMensalidadesBeans = (List<VerificarMensalidadeBean>) serviceData
                    .getArgumentList().getProperty(GerarMensalidadesService.IN_MENSALIDADES_BEANS);
            // This argument is read under the key "pagamento", not under a key named after its
            // type, so callers must use IN_DOCUMENTO_COBRANCA_CATEGORIA.
            final IEntity<DocumentoCobrancaCategoria> inDocumentoCobrancaCategoria = (IEntity<DocumentoCobrancaCategoria>) serviceData
                    .getArgumentList().getProperty(GerarMensalidadesService.IN_DOCUMENTO_COBRANCA_CATEGORIA);
            // The three date parts are unboxed from Integer. A missing argument throws
            // NullPointerException, which the generic catch at the end reports as an internal
            // error.
            final int mes = (Integer) serviceData.getArgumentList().getProperty(GerarMensalidadesService.IN_MES);
            final int ano = (Integer) serviceData.getArgumentList().getProperty(GerarMensalidadesService.IN_ANO);
            final int diaVencimento = (Integer) serviceData.getArgumentList().getProperty(
                    GerarMensalidadesService.IN_DIA_VENCIMENTO);

            // Preparando retorno
            final IEntityList<LancamentoMovimento> outMovimentos = this.getServiceManager().getEntityManager()
                    .getEntityList(null, LancamentoMovimento.class);

            if (!inMensalidadesBeans.isEmpty()) {

                serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarMensalidadesService.class,
                        "CONTRATOS_ENCONTRADOS", new Object[]{inMensalidadesBeans.size()});

                // Setando a data de vencmento
                final Calendar dataVencimento = CalendarUtils.getCalendar(ano, mes, diaVencimento);

                // Reassigned for each checked bean. It is declared outside the loop but holds only
                // the current row's value.
                BigDecimal valorDocumento = null;

                int mensalidadeSucesso = 0;
                int mensalidadeNaoSelecionada = 0;

                // Only checked rows are processed, and in list order. A sub-service failure throws
                // out of the loop, so the rows after it are not processed in this call.
                for (final VerificarMensalidadeBean bean : inMensalidadesBeans) {
                    // The bean id is used as the ContratoSindicato id. The description combines
                    // the contract category's mensalidade cost item with the due month and year,
                    // formatted with the pattern "MMMM/yyyy".
                    if (bean.isChecked()) {
                        // Buscando o contrato desta linha
                        final IEntity<ContratoSindicato> contrato = UtilsCrud.retrieve(this.getServiceManager(),
                                ContratoSindicato.class, bean.getId(), serviceData);
                        final ContratoSindicato oContratoSindicato = contrato.getObject();

                        // Setando a descrição
                        final String descricao = oContratoSindicato.getContratoSindicatoCategoria()
                                .getItemCustoMensalidade().toString()
                                + " - " + CalendarUtils.formatDate("MMMM/yyyy", dataVencimento);

                        // Obtendo o valor
                        valorDocumento = bean.getValor();

                        // Criando o documento de Cobrança
                        final ServiceData sdCriarDocumento = new ServiceData("CriarDocumentoCobrancaService",
                                serviceData);
                        // The document date is the current moment and the due date is the one
                        // shared by the run. The amount is whatever the caller put into the bean's
                        // valor.
                        sdCriarDocumento.getArgumentList().setProperty("contrato", contrato);
                        sdCriarDocumento.getArgumentList().setProperty("documentoCobrancaCategoria",
                                inDocumentoCobrancaCategoria);
                        sdCriarDocumento.getArgumentList().setProperty("dataDocumento", CalendarUtils.getCalendar());
                        sdCriarDocumento.getArgumentList().setProperty("dataVencimento", dataVencimento);
                        sdCriarDocumento.getArgumentList().setProperty("transacao", Transacao.CREDITO);
                        sdCriarDocumento.getArgumentList().setProperty("valorDocumento", valorDocumento);
                        this.getServiceManager().execute(sdCriarDocumento);

                        // A failed sub-transaction is turned into a ServiceException that carries
                        // the sub-service's own messages, which stops the whole run at this
                        // contract.
                        if (!sdCriarDocumento.getMessageList().isTransactionSuccess()) {
                            throw new ServiceException(sdCriarDocumento.getMessageList());
                        }

                        final IEntity<DocumentoCobranca> documento = (IEntity<DocumentoCobranca>) sdCriarDocumento
                                .getFirstOutput();
                        // The first output of CriarDocumentoCobrancaService is treated as the new
                        // DocumentoCobranca, and the description is stored on it as instrucoes3.
                        documento.setPropertyValue("instrucoes3", descricao);

                        // Lançamento de items
                        final List<LancamentoItem> lancamentoItemList = new ArrayList<LancamentoItem>(2);

                        // Lancando item
                        final LancamentoItem lancamentoItem = UtilsCrud.objectCreate(getServiceManager(),
                                LancamentoItem.class, serviceData);
                        // The booking date is now, while the competence date is the due date. Cost
                        // centre and cost item both come from the contract's category mensalidade
                        // settings.
                        lancamentoItem.setDataLancamento(CalendarUtils.getCalendar());
                        lancamentoItem.setDataCompetencia(dataVencimento);
                        lancamentoItem.setCentroCusto(oContratoSindicato.getContratoSindicatoCategoria()
                                .getCentroCustoMensalidade());
                        lancamentoItem.setCentroCusto(oContratoSindicato.getContratoSindicatoCategoria()
                                .getCentroCustoMensalidade());
                        lancamentoItem.setClassificacaoContabil(null);
                        lancamentoItem.setItemCusto(oContratoSindicato.getContratoSindicatoCategoria()
                                .getItemCustoMensalidade());
                        // The item amount equals the document amount, so the single item accounts
                        // for the whole document.
                        lancamentoItem.setValor(valorDocumento);

                        lancamentoItemList.add(lancamentoItem);

                        // Executando o serviço InserirLancamento
                        final ServiceData sdLancamento = new ServiceData("InserirLancamentoService", serviceData);
                        // Preenchendo os argumentos do lançamento
                        sdLancamento.getArgumentList().setProperty(
                                "contaPrevista",
                                documento.getObject().getDocumentoCobrancaCategoria()
                                        .getContaPadrao());
                        // The planned account is the default account of the category of the
                        // document just created. The lancamento is linked to that document and to
                        // the contract.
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

                        // This failure check works the same way as the one after the document
                        // service, aborting the loop with the sub-service's messages.
                        if (!sdLancamento.getMessageList().isTransactionSuccess()) {
                            throw new ServiceException(sdLancamento.getMessageList());
                        }

                        // The first output of InserirLancamentoService is wrapped as an entity and
                        // collected as one of the returned movements.
                        outMovimentos.add(this
                                .getServiceManager()
                                .getEntityManager()
                                .getEntity(
                                        sdLancamento.getFirstOutput()));

                        // This records the billed due date on the contract. dataUltimaMensalidade
                        // is the same property that VerificarMensalidadeBean.QUERY_SELECT reads.
                        contrato.setPropertyValue("dataUltimaMensalidade", dataVencimento);
                        UtilsCrud.update(this.getServiceManager(), contrato, serviceData);

                        // The counter is only reached after both sub-services and the contract
                        // update have succeeded.
                        mensalidadeSucesso++;

                        this.log.debug("Adicionando a mensagens de sucesso");
                        serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarMensalidadesService.class,
                                "MENSALIDADE_CRIADA",
                                new Object[]{contrato.toString(), DecimalUtils.formatBigDecimal(valorDocumento)});
                    } else {
                        // An unchecked row is counted but otherwise ignored.
                        mensalidadeNaoSelecionada++;
                    }
                }

                // Caso nenhum contrato foi selecionado (checked), adiciona uma mensagem
                if (mensalidadeNaoSelecionada == inMensalidadesBeans.size()) {
                    // This message is added only when every row was unchecked. For example, 3 rows
                    // with none checked gives 3 == 3. With 3 rows and 2 checked, this is skipped
                    // and MENSALIDADES_SUCESSO reports 2.
                    serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarMensalidadesService.class,
                            "CONTRATO_NAO_SELECIONADO", new Object[0]);
                }
                if (mensalidadeSucesso > 0) {
                    serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarMensalidadesService.class,
                            "MENSALIDADES_SUCESSO",
                            new Object[]{mensalidadeSucesso, CalendarUtils.formatDate(dataVencimento)});
                }
            } else {
                // An empty input list produces only this message, and the empty result list is
                // still returned.
                serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, GerarMensalidadesService.class, "NENHUM_CONTRATO",
                        new Object[0]);
            }
            this.log.debug("::Fim da execução do serviço");

            // The movement list is always added as the output, whether or not anything was
            // generated.
            serviceData.getOutputData().add(outMovimentos);

        } catch (final BusinessException e) {
            // A BusinessException keeps its own error list in the thrown ServiceException.
            this.log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } catch (final Exception e) {
            // Any other exception is logged by message only and replaced by a single
            // internal-error message.
            this.log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }
}
