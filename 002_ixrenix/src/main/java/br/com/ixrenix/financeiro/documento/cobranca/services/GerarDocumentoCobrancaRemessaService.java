/*
 * Service that builds a remittance file through the manager of the agreement passed in and adds
 * that file as output 0. A manager that does not override gerarRemessa makes the call fail with
 * the not-supported error.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.Calendar;

/**
 * Gera o arquivo de remessa de um convenio pelo seu gerenciador. Argumentos:
 * convenioCobranca (IEntity), inicioPeriodo, finalPeriodo (vencimentos),
 * quantidadeDiasProtesto (opcional). Saida 0: o arquivo (File).
 */
public class GerarDocumentoCobrancaRemessaService extends DocumentoCobrancaServiceBasic {
    public static final String SERVICE_NAME = "GerarDocumentoCobrancaRemessaService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            // Must be present. A missing agreement causes a NullPointerException, because
            // getObject is called on it.
            IEntity<? extends ConvenioCobranca> convenio = (IEntity<? extends ConvenioCobranca>) serviceData.getArgumentList().getProperty("convenioCobranca");
            // A manager is found only when the agreement's nomeGerenciadorDocumento matches a
            // registered manager; otherwise the lookup throws.
            serviceData.getOutputData().add(getProvedorDocumentoCobranca().retrieveGerenciadorDocumentoCobranca(convenio.getObject())
                    .gerarRemessa(convenio, (Calendar) serviceData.getArgumentList().getProperty("inicioPeriodo"),
                            (Calendar) serviceData.getArgumentList().getProperty("finalPeriodo"),
                            (Integer) serviceData.getArgumentList().getProperty("quantidadeDiasProtesto"), serviceData));
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        }
    }
}
