package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;
import br.com.ixrenix.framework.security.services.UtilsSecurity;

import junit.framework.TestCase;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Base dos testes de processo: sobe o contexto da aplicacao e pega o ProcessManager */
public abstract class ProcessBasicTest extends TestCase {
    protected ClassPathXmlApplicationContext context;
    protected IProcessManager processManager;

    @Override
    protected void setUp() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        processManager = (IProcessManager) context.getBean("ProcessManager");
    }

    @Override
    protected void tearDown() throws Exception {
        context.close();
    }

    public void runManageSecurityStructure() throws BusinessException {
        processManager.getServiceManager().execute(new ServiceData(ManageSecurityStructureService.SERVICE_NAME, null));
    }

    /** Uma sessao do administrador (a estrutura de seguranca deve existir) */
    public UserSession getAdminSession() throws BusinessException {
        ApplicationUser admin = UtilsSecurity.retrieveUser(processManager.getServiceManager(), ManageSecurityStructureService.ADMIN_LOGIN);
        return new UserSession(new Entity<ApplicationUser>(admin));
    }
}
