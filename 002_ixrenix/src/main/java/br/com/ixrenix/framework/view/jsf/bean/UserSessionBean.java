/*
 * Session-scoped bean that holds the logged-in UserSession for the web application. doLogin runs
 * AuthenticateProcess with the form's login and password, doLogin(String) enters as a stored
 * application user without a password, and doLogout drops the session and invalidates the HTTP
 * session. isLogged is true exactly while a UserSession is held.
 */
package br.com.ixrenix.framework.view.jsf.bean;

import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.processes.AuthenticateProcess;
import br.com.ixrenix.framework.security.services.UtilsSecurity;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;

import javax.faces.context.FacesContext;

/** Bean de sessao "userSessionBean" (faces-config.xml): a sessao do usuario na aplicacao web */
public class UserSessionBean extends BeanBasic {
    private static final long serialVersionUID = 1L;

    public static final String FACES_VIEW_LOGIN = "/public/basic/login";
    /**
     * faces-redirect makes JSF answer with a redirect, so the browser shows the target page's URL.
     */
    public static final String FACES_VIEW_INDEX = "/index?faces-redirect=true";

    private String login;
    private String password;
    private UserSession userSession;

    public boolean isLogged() {
        return userSession != null;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /** Acao da pagina de login: confere login e senha */
    public String doLogin() throws ProcessException {
        // A new process for each attempt, created by name through the application's process
        // manager.
        AuthenticateProcess process = (AuthenticateProcess) getApplicationBean().getProcessManager()
                .createProcessByName(AuthenticateProcess.PROCESS_NAME, null);
        process.setLogin(login);
        process.setPassword(password);
        // Cleared before the check, so the typed password is not kept in the session bean whatever
        // the outcome.
        password = null;
        if (!process.runAuthenticate()) {
            // On failure any previous userSession is kept, and null leaves the user on the login
            // page with the messages.
            FacesUtils.addErrorMsgs(process.getMessageList());
            return null;
        }
        userSession = process.getUserSession();
        return FACES_VIEW_INDEX;
    }

    /** Entra como um usuario da aplicacao (paginas publicas) */
    public void doLogin(String applicationUser) {
        // No password is checked: any existing login is accepted, and an unknown one leaves the
        // current session unchanged.
        ApplicationUser user = UtilsSecurity.retrieveUser(getApplicationBean().getProcessManager().getServiceManager(), applicationUser);
        if (user != null)
            userSession = new UserSession(new Entity<ApplicationUser>(user));
    }

    public String doLogout() {
        userSession = null;
        // Invalidating the session discards this bean along with everything else in the session;
        // the redirect goes to the login view.
        FacesContext.getCurrentInstance().getExternalContext().invalidateSession();
        return FACES_VIEW_LOGIN + "?faces-redirect=true";
    }

    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    @Override
    public void doReset() {
    }

    @Override
    public void doReload() {
    }
}
