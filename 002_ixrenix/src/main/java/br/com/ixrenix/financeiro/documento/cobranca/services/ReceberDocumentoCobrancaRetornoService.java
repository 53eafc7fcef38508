/*
 * Loads the ConvenioCobranca whose id the caller passes as convenioCobrancaId, asks the provider
 * for the manager that handles that agreement, and hands it the dados stream to process a bank
 * return file. Whatever receberRetorno returns is added to the service output. A BusinessException
 * from the lookup or from the processing is rethrown as a ServiceException carrying the same error
 * list.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.InputStream;

/**
 * Processa o arquivo de retorno do banco de um convenio pelo seu gerenciador.
 * Argumentos: convenioCobrancaId, dados (InputStream). Saida 0: a lista de
 * DocumentoRetornoResultado.
 */
public class ReceberDocumentoCobrancaRetornoService extends DocumentoCobrancaServiceBasic {
    public static final String SERVICE_NAME = "ReceberDocumentoCobrancaRetornoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            // The casts expect a Long under convenioCobrancaId and an InputStream under dados. Any
            // other type raises ClassCastException, which is not turned into a ServiceException
            // because only BusinessException is caught.
            IEntity<ConvenioCobranca> convenio = UtilsCrud.retrieve(getServiceManager(), ConvenioCobranca.class,
                    (Long) serviceData.getArgumentList().getProperty("convenioCobrancaId"), serviceData);
            serviceData.getOutputData().add(getProvedorDocumentoCobranca().retrieveGerenciadorDocumentoCobranca(convenio.getObject())
                    .receberRetorno(convenio, (InputStream) serviceData.getArgumentList().getProperty("dados"), serviceData));
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        }
    }
}
