/*
 * Cancels a DocumentoCobranca wrapped in an IEntity, accepting the given cancellation date only
 * when CalendarUtils.diffDay reports zero days between it and the current time. It then marks
 * every Lancamento of the document as CANCELADO and updates each one, updates the wrapping entity,
 * adds an info message, and returns the entity as output.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

public class CancelarGRCSService extends ServiceBasic {

    /** Nome do serviço */
    public static final String SERVICE_NAME = "CancelarGRCSService";

    /** Propriedade da Guia GRCS */
    public static final String IN_GRCS = "grcs";

    /**
     * Key of the Calendar argument that execute compares against the current date before changing
     * anything.
     */
    public static final String IN_DATA_CANCELAMENTO = "dataCancelamento";

    /**
     * {@inheritDoc} 
     */
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * {@inheritDoc} 
     */
    public void execute(ServiceData serviceData) throws ServiceException {
        try {
        	log.debug("Preparando os argumentos");
            IEntity grcs = (IEntity) serviceData.getArgumentList().getProperty(IN_GRCS);
            Calendar dataCancelamento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_CANCELAMENTO);
                          
            // Any non-zero day difference, whatever its sign, is rejected with DATA_INFERIOR
            // before any Lancamento or the document is touched.
            if (CalendarUtils.diffDay(dataCancelamento,Calendar.getInstance()) != 0) {
            	log.debug("Adicionando a mensagem de erro de data inválida.");
                throw new ServiceException(MessageList.create(CancelarGRCSService.class, "DATA_INFERIOR", new Object[] {
                        CalendarUtils.formatDate(dataCancelamento)}));
            }
            else {
            	log.debug("Adicionando a mensagem de guia já cancelada.");
            }
            log.debug("Marcando a guia como cancelada");
            // Each Lancamento is updated on its own before the document entity, so a failure
            // partway through happens after the earlier items were already sent for update.
            for (Lancamento lancamento : ((DocumentoCobranca) grcs.getObject()).getLancamentos()) {
                lancamento.setLancamentoSituacao(LancamentoSituacao.CANCELADO);
                UtilsCrud.objectUpdate(this.getServiceManager(), lancamento, serviceData);
            }
            
            UtilsCrud.update(this.getServiceManager(), grcs, serviceData);
            
            serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, CancelarGRCSService.class,
                    "GRCS_CANCELADA_SUCESSO", new Object[] {grcs.getObject().toString()});
            
            log.debug("Retornando a guia cancelada");
            serviceData.getOutputData().add(grcs);
            
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }
}
