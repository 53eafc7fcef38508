/*
 * Application-wide JSF bean that starts the Spring context from applicationContext.xml and takes
 * its ProcessManager. During construction it runs ManageSecurityStructureService, so the security
 * users exist before any login. The context is closed when the bean is destroyed.
 */
package br.com.ixrenix.framework.view.jsf.bean;

import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;

import java.io.Serializable;

import javax.annotation.PreDestroy;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Bean de aplicacao "applicationBean" (faces-config.xml): o contexto da aplicacao (applicationContext.xml) com o ProcessManager */
public class ApplicationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so neither the context nor the manager is serialized with the bean.
     */
    private final transient ClassPathXmlApplicationContext context;
    private final transient IProcessManager processManager;

    public ApplicationBean() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        processManager = (IProcessManager) context.getBean("ProcessManager");
        // Runs with null arguments; any exception it throws aborts creation of the bean.
        processManager.getServiceManager().execute(new ServiceData(ManageSecurityStructureService.SERVICE_NAME, null));
    }

    public IProcessManager getProcessManager() {
        return processManager;
    }

    @PreDestroy
    public void destroy() {
        context.close();
    }
}
