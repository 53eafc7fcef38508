/*
 * Checks a login and password against the stored user and, on success, builds the UserSession that
 * callers read through getUserSession. Callers set the login and password, then call
 * runAuthenticate, which clears any earlier session before checking.
 */
package br.com.ixrenix.framework.security.processes;

import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.services.UtilsSecurity;

import org.apache.commons.codec.digest.DigestUtils;

/** Confere login e senha e cria a sessao do usuario */
public class AuthenticateProcess extends ProcessBasic {
    public static final String PROCESS_NAME = "AuthenticateProcess";

    private String login;
    private String password;
    private UserSession userSession;

    @Override
    public String getProcessName() {
        return PROCESS_NAME;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public UserSession getUserSession() {
        return userSession;
    }

    public boolean runAuthenticate() {
        beforeRun();
        log.debug("Autenticando " + login);
        // Cleared first so a failed attempt never leaves behind the session of an earlier success.
        userSession = null;
        // The user is read in its own short session opened by UtilsSecurity.
        ApplicationUser user = UtilsSecurity.retrieveUser(getProcessManager().getServiceManager(), login);
        // An unknown login, a missing password and a wrong password all produce the same
        // LOGIN_INVALIDO message. The typed password is hashed to lowercase hex MD5 and compared
        // with the stored text.
        if (user == null || password == null || !DigestUtils.md5Hex(password).equals(user.getPassword())) {
            getMessageList().add(AuthenticateProcess.class, "LOGIN_INVALIDO");
            return false;
        }
        userSession = new UserSession(new Entity<ApplicationUser>(user));
        return true;
    }
}
