/*
 * Service that gets the document and the payment date from its arguments, finds the manager
 * through the document's agreement, and adds the amount from calcularVencimento as output 0.
 * Business errors come out as a ServiceException.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.Calendar;

/**
 * Calcula o valor do documento na data de pagamento (multa e juros quando
 * vencido), sem grava-lo. Argumentos: documento (IEntity), dataPagamento.
 * Saida 0: o valor a cobrar.
 */
public class CalcularVencimentoService extends DocumentoCobrancaServiceBasic {
    public static final String SERVICE_NAME = "CalcularVencimentoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            // Must be present. A missing document causes a NullPointerException, not a
            // ServiceException.
            IEntity<? extends DocumentoCobranca> documento = (IEntity<? extends DocumentoCobranca>) serviceData.getArgumentList().getProperty("documento");
            // The service data goes to the manager as owner, so any nested calls the manager makes
            // are chained to this one.
            serviceData.getOutputData().add(getProvedorDocumentoCobranca()
                    .retrieveGerenciadorDocumentoCobranca(documento.getObject().getConvenioCobranca())
                    .calcularVencimento(documento, (Calendar) serviceData.getArgumentList().getProperty("dataPagamento"), serviceData));
        } catch (BusinessException e) {
            // Only the error list is passed on, so callers see the manager's messages.
            throw new ServiceException(e.getErrorList());
        }
    }
}
