/*
 * Maps process names to classes. The name of each class is taken from a temporary instance when
 * setProcesses registers it. createProcessByName builds a new instance on every call and, for a
 * ProcessBasic, gives it this manager and the caller's session. setProcesses must run before
 * lookups by name.
 */
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.security.entities.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Gerenciador de processos: conhece as classes dos processos pelo nome
 * (getProcessName) e os controladores que dizem com que entidades cada um roda.
 */
public class ProcessManager implements IProcessManager {
    protected Logger log = Logger.getLogger(getClass());

    private IServiceManager serviceManager;
    /**
     * If two classes report the same name, the one registered later replaces the earlier.
     */
    private final Map<String, Class<? extends IProcess>> processes = new HashMap<String, Class<? extends IProcess>>();
    private List<IRunnableEntityProcessController> controllers = new ArrayList<IRunnableEntityProcessController>();

    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /** Registra cada classe de processo pelo nome que a instancia informa */
    public void setProcesses(List<Class<? extends IProcess>> list) throws Exception {
        for (Class<? extends IProcess> c : list) {
            // Each class needs a no-argument constructor. A failure here propagates as is and
            // stops registration of the classes after it.
            String name = c.getDeclaredConstructor().newInstance().getProcessName();
            log.debug("Registrando o processo " + name);
            processes.put(name, c);
        }
    }

    public List<IRunnableEntityProcessController> getControllers() {
        return controllers;
    }

    public void setControllers(List<IRunnableEntityProcessController> controllers) {
        this.controllers = controllers;
    }

    public IProcess createProcessByName(String processName, UserSession userSession) throws ProcessException {
        Class<? extends IProcess> c = processes.get(processName);
        if (c == null)
            throw new ProcessException(MessageList.create(ProcessManager.class, "PROCESSO_NAO_ENCONTRADO", processName));
        try {
            IProcess result = c.getDeclaredConstructor().newInstance();
            // Processes that are not ProcessBasic are returned without a manager or session.
            if (result instanceof ProcessBasic) {
                ((ProcessBasic) result).setProcessManager(this);
                ((ProcessBasic) result).setUserSession(userSession);
            }
            return result;
        } catch (Exception e) {
            // Reflection failures, including exceptions thrown by the constructor, become an
            // internal-error message.
            throw new ProcessException(MessageList.createSingleInternalError(e));
        }
    }
}
