/*
 * Service that creates a billing document. It picks the manager through the category's agreement
 * and adds the new entity as output 0.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Cria um documento de cobranca pelo gerenciador do convenio da categoria.
 * Argumentos: contrato, documentoCobrancaCategoria (IEntity), dataDocumento,
 * dataVencimento, valorDocumento, transacao. Saida 0: o documento (IEntity).
 */
public class CriarDocumentoCobrancaService extends DocumentoCobrancaServiceBasic {
    public static final String SERVICE_NAME = "CriarDocumentoCobrancaService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            IEntity<Contrato> contrato = (IEntity<Contrato>) serviceData.getArgumentList().getProperty("contrato");
            IEntity<DocumentoCobrancaCategoria> categoria = (IEntity<DocumentoCobrancaCategoria>) serviceData.getArgumentList()
                    .getProperty("documentoCobrancaCategoria");
            // The category's agreement picks the manager; the contract plays no part in that
            // choice.
            serviceData.getOutputData().add(getProvedorDocumentoCobranca()
                    .retrieveGerenciadorDocumentoCobranca(categoria.getObject().getConvenioCobranca())
                    .criarDocumento(contrato, categoria, (Calendar) serviceData.getArgumentList().getProperty("dataDocumento"),
                            (Calendar) serviceData.getArgumentList().getProperty("dataVencimento"),
                            (BigDecimal) serviceData.getArgumentList().getProperty("valorDocumento"),
                            (Transacao) serviceData.getArgumentList().getProperty("transacao"), serviceData));
        } catch (ServiceException e) {
            // Caught before the BusinessException branch, so a ServiceException passes through
            // unchanged instead of being wrapped a second time.
            throw e;
        } catch (BusinessException e) {
            // Provider and manager errors reach the caller as a ServiceException that keeps their
            // messages.
            throw new ServiceException(e.getErrorList());
        }
    }
}
