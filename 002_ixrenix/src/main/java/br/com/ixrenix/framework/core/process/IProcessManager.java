package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.security.entities.UserSession;

import java.util.List;

/** Registro dos processos, que cria uma instancia nova a cada pedido */
public interface IProcessManager {
    IServiceManager getServiceManager();

    IProcess createProcessByName(String processName, UserSession userSession) throws ProcessException;

    /** Os controladores que dizem com que entidades os processos rodam */
    List<IRunnableEntityProcessController> getControllers();
}
