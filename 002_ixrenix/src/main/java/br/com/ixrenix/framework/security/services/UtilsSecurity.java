package br.com.ixrenix.framework.security.services;

import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import org.hibernate.Session;

/** Utilitarios de seguranca */
public final class UtilsSecurity {
    /** Login do usuario da aplicacao usado pelas paginas publicas */
    public static final String APPLICATION_USER_WEB = "web";

    private UtilsSecurity() {
    }

    public static String getApplicationUserWeb() {
        return APPLICATION_USER_WEB;
    }

    /** O usuario com o login dado, ou null */
    public static ApplicationUser retrieveUser(IServiceManager serviceManager, String login) {
        Session session = ((ServiceManager) serviceManager).getSessionFactory().openSession();
        try {
            return retrieveUser(session, login);
        } finally {
            session.close();
        }
    }

    /** O usuario com o login dado, na sessao dada, ou null */
    public static ApplicationUser retrieveUser(Session session, String login) {
        return (ApplicationUser) session.createQuery("from " + ApplicationUser.class.getName() + " u where u.login = :login")
                .setString("login", login).uniqueResult();
    }
}
