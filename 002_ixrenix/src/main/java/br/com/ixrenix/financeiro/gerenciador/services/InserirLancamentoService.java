/*
 * Builds a new pending Lancamento from the service arguments, adds the given items to it, and sets
 * valor and saldo to the sum of the item values. It also links the lancamento to the optional
 * charging document on both sides. It then saves the lancamento, with its items through the
 * cascade, before it saves an insertion LancamentoMovimento that points to it. The order matters
 * because the movement refers to the saved lancamento. The movement is the service's only output.
 */
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoMovimento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Insere um lancamento pendente com seus itens (valor e saldo = soma dos itens),
 * ligado ao contrato e ao documento de cobranca. Argumentos: contaPrevista,
 * contrato, data, dataVencimento, descricao, documentoCobranca, lancamentoItemList,
 * operacao (nao usado), transacao, naoReceberAposVencimento. Saida 0: o movimento
 * de insercao (LancamentoMovimento).
 */
public class InserirLancamentoService extends ServiceBasic {
    /**
     * The name the service manager uses to find this service.
     */
    public static final String SERVICE_NAME = "InserirLancamentoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            Lancamento lancamento = new Lancamento();
            lancamento.setConta((Conta) serviceData.getArgumentList().getProperty("contaPrevista"));
            lancamento.setContrato((Contrato) serviceData.getArgumentList().getProperty("contrato"));
            lancamento.setData((Calendar) serviceData.getArgumentList().getProperty("data"));
            lancamento.setDataVencimento((Calendar) serviceData.getArgumentList().getProperty("dataVencimento"));
            lancamento.setDescricao((String) serviceData.getArgumentList().getProperty("descricao"));
            lancamento.setTransacao((Transacao) serviceData.getArgumentList().getProperty("transacao"));
            // Boolean.TRUE.equals turns a missing or null argument into false, without unboxing
            // null.
            lancamento.setNaoReceberAposVencimento(Boolean.TRUE.equals(serviceData.getArgumentList().getProperty("naoReceberAposVencimento")));
            // The sum starts at zero, so an empty item list gives a lancamento with valor and
            // saldo of zero.
            BigDecimal valor = BigDecimal.ZERO;
            // The list argument must be present. Each item is added to the lancamento's own list,
            // so the cascade will save it, and its valor is added to the running sum. For example,
            // items of 100.00 and 50.50 give 150.50.
            for (LancamentoItem item : (List<LancamentoItem>) serviceData.getArgumentList().getProperty("lancamentoItemList")) {
                lancamento.getLancamentoItens().add(item);
                valor = valor.add(item.getValor());
            }
            lancamento.setValor(valor);
            // The balance starts as the full value; QuitarLancamentoService later sets it to zero.
            lancamento.setSaldo(valor);
            lancamento.setLancamentoSituacao(LancamentoSituacao.PENDENTE);

            DocumentoCobranca documento = (DocumentoCobranca) serviceData.getArgumentList().getProperty("documentoCobranca");
            lancamento.setDocumentoCobranca(documento);
            // The charging document is optional. When it is given, the lancamento is also added to
            // the document's own list, so both sides agree in memory.
            if (documento != null)
                documento.getLancamentos().add(lancamento);
            // The lancamento is saved first, with its items through the cascade, so that the
            // movement below refers to a persisted lancamento.
            UtilsCrud.objectUpdate(getServiceManager(), lancamento, serviceData);

            LancamentoMovimento movimento = new LancamentoMovimento();
            movimento.setLancamento(lancamento);
            // The insertion movement takes the lancamento's own date and the full item total.
            movimento.setData(lancamento.getData());
            movimento.setValor(valor);
            UtilsCrud.objectUpdate(getServiceManager(), movimento, serviceData);
            // Output 0 is the saved movement, from which the caller can reach the lancamento.
            serviceData.getOutputData().add(movimento);
        } catch (ServiceException e) {
            throw e;
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        }
    }
}
