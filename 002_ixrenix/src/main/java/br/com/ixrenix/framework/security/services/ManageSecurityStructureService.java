/*
 * Makes sure the administrator user and the public web user exist, creating either one that is
 * missing in the caller's current session. Existing users are left untouched, so a changed admin
 * password setting does not reach an admin user already stored.
 */
package br.com.ixrenix.framework.security.services;

import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.hibernate.Session;

/**
 * Garante a estrutura de seguranca: o usuario administrador (senha dos
 * parametros da aplicacao) e o usuario das paginas publicas.
 */
public class ManageSecurityStructureService extends ServiceBasic {
    public static final String SERVICE_NAME = "ManageSecurityStructureService";
    public static final String ADMIN_LOGIN = "admin";

    /**
     * Configured admin password, hashed with MD5 only when the admin user is first created.
     */
    private String adminPassword;

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("Verificando a estrutura de seguranca");
        Session session = serviceData.getCurrentSession();
        criarUsuario(session, ADMIN_LOGIN, "Administrador", adminPassword);
        // The web user gets a random UUID as its password, so no password is known for it; it is
        // entered through UserSessionBean.doLogin(String), which does not check a password.
        criarUsuario(session, UtilsSecurity.getApplicationUserWeb(), "Usu\u00e1rio web", UUID.randomUUID().toString());
    }

    private void criarUsuario(Session session, String login, String nome, String senha) {
        // The login is looked up in the same session, and the user is saved only when absent, so
        // repeated runs create nothing new.
        if (UtilsSecurity.retrieveUser(session, login) == null) {
            log.debug("Criando o usuario " + login);
            ApplicationUser user = new ApplicationUser();
            user.setLogin(login);
            user.setName(nome);
            // Stored as lowercase hex MD5, the form AuthenticateProcess compares against.
            user.setPassword(DigestUtils.md5Hex(senha));
            session.save(user);
        }
    }
}
