/*
 * Extends the service-test base so that setUp also takes the "ProcessManager" bean from the same
 * Spring context, and adds helpers for security tests. runManageSecurityStructure runs the
 * security-structure service with no input. getAdminSession looks up the admin login and wraps
 * that user in a session, so the structure must already exist, for example from an earlier
 * runManageSecurityStructure call.
 */
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;
import br.com.ixrenix.framework.security.services.UtilsSecurity;

/** Base dos testes de processo: o contexto dos testes de servico e o ProcessManager */
public abstract class ProcessBasicTest extends ServiceBasicTest {
    protected IProcessManager processManager;

    @Override
    protected void setUp() throws Exception {
        // The parent creates the context first; the bean lookup below reads it.
        super.setUp();
        processManager = (IProcessManager) context.getBean("ProcessManager");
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
