/*
 * Settles a Lancamento in full. It optionally replaces its valor, sets the settling account and
 * optional payment document, sets saldo to zero and the situation to QUITADO, and saves it. It
 * then saves a LancamentoMovimento for the amount actually settled: valor plus juros, multa and
 * acrescimo, minus desconto. Any of those last four may be absent and then counts as zero. The
 * lancamento is saved before the movement that refers to it. This service adds nothing to the
 * output.
 */
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.DocumentoPagamento;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoMovimento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Quita um lancamento na conta e na data dadas, pelo valor + juros + multa +
 * acrescimo - desconto; com substituirValor, o valor do lancamento passa a ser o
 * valor dado. Argumentos: conta, data, documentoPagamento (opcional), lancamento,
 * valor, juros, multa, acrescimo, desconto, substituirValor.
 */
public class QuitarLancamentoService extends ServiceBasic {
    /**
     * The name under which the service manager finds this service.
     */
    public static final String SERVICE_NAME = "QuitarLancamentoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            Lancamento lancamento = (Lancamento) serviceData.getArgumentList().getProperty("lancamento");
            BigDecimal valor = (BigDecimal) serviceData.getArgumentList().getProperty("valor");
            // With substituirValor, the lancamento's recorded value becomes the amount paid;
            // without it, the original valor is kept and only the movement shows what was paid.
            if (Boolean.TRUE.equals(serviceData.getArgumentList().getProperty("substituirValor")))
                lancamento.setValor(valor);
            // For example, valor 100, juros 2, multa 1, no acrescimo and desconto 5 give a
            // movement of 98.
            BigDecimal total = valor.add(valorOuZero(serviceData, "juros")).add(valorOuZero(serviceData, "multa"))
                    .add(valorOuZero(serviceData, "acrescimo")).subtract(valorOuZero(serviceData, "desconto"));
            // The account is overwritten with the one that settled, replacing the expected account
            // set at insertion.
            lancamento.setConta((Conta) serviceData.getArgumentList().getProperty("conta"));
            // The key's presence decides here, so passing documentoPagamento as null clears it,
            // while leaving the key out keeps the current one.
            if (serviceData.getArgumentList().containsProperty("documentoPagamento"))
                lancamento.setDocumentoPagamento((DocumentoPagamento) serviceData.getArgumentList().getProperty("documentoPagamento"));
            // The balance goes to zero whatever the total was, so a smaller payment still closes
            // the lancamento.
            lancamento.setSaldo(BigDecimal.ZERO);
            lancamento.setLancamentoSituacao(LancamentoSituacao.QUITADO);
            UtilsCrud.objectUpdate(getServiceManager(), lancamento, serviceData);

            LancamentoMovimento movimento = new LancamentoMovimento();
            movimento.setLancamento(lancamento);
            // The movement takes the date argument, not the lancamento's own date.
            movimento.setData((Calendar) serviceData.getArgumentList().getProperty("data"));
            movimento.setValor(total);
            UtilsCrud.objectUpdate(getServiceManager(), movimento, serviceData);
        } catch (ServiceException e) {
            throw e;
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        }
    }

    /**
     * Returns the named BigDecimal argument, or zero when it is absent or null, so optional
     * adjustments do not break the sum.
     */
    private static BigDecimal valorOuZero(ServiceData serviceData, String argumento) throws ServiceException {
        BigDecimal valor = (BigDecimal) serviceData.getArgumentList().getProperty(argumento);
        return valor == null ? BigDecimal.ZERO : valor;
    }
}
