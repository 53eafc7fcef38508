/*
 * Records audited actions as AuditRegister rows. Each public method builds an action label and a
 * description for its kind of action and passes them to registrar. registrar stamps the current
 * time and the user, then saves the register through UtilsCrud.objectUpdate, passing owner along.
 */
package br.com.ixrenix.framework.auditorship.services;

import br.com.ixrenix.framework.auditorship.entities.AuditRegister;
import br.com.ixrenix.framework.auditorship.support.EntityAuditValue;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.UserSession;

/** Grava um registro de auditoria por acao auditada */
public final class UtilsAuditorship {

    private UtilsAuditorship() {
    }

    public static void auditProcess(IProcess process, String description, ServiceData owner) throws BusinessException {
        // The process must be a ProcessBasic; any other IProcess fails this cast with a
        // ClassCastException. The service manager comes from the process's manager, and the
        // terminal is left null.
        ProcessBasic p = (ProcessBasic) process;
        registrar(p.getProcessManager().getServiceManager(), p.getUserSession(), null, "Processo " + process.getProcessName(), description, owner);
    }

    public static void auditUpdate(IServiceManager serviceManager, UserSession userSession, EntityAuditValue before, ServiceData owner) throws BusinessException {
        // The label is the entity's info name and id, for example "Alteração Cliente 42". The
        // description is before.getDiferencas(), so before must be captured before the change and
        // this called after it.
        registrar(serviceManager, userSession, null, "Altera\u00e7\u00e3o " + before.getEntity().getInfo().getName() + " " + before.getEntity().getId(),
                before.getDiferencas(), owner);
    }

    public static void auditService(ServiceData executed, String terminal, UserSession userSession, String description,
            IServiceManager serviceManager, ServiceData owner) throws BusinessException {
        // This is the only kind of audit that records a terminal.
        registrar(serviceManager, userSession, terminal, "Servi\u00e7o " + executed.getServiceName(), description, owner);
    }

    private static void registrar(IServiceManager serviceManager, UserSession userSession, String terminal, String acao,
            String description, ServiceData owner) throws BusinessException {
        AuditRegister register = new AuditRegister();
        register.setData(CalendarUtils.getCalendar());
        // The user is stored as the session's toString; a null session leaves usuario null.
        register.setUsuario(userSession == null ? null : userSession.toString());
        register.setTerminal(terminal);
        register.setAcao(acao);
        register.setDescricao(description);
        UtilsCrud.objectUpdate(serviceManager, register, owner);
    }
}
