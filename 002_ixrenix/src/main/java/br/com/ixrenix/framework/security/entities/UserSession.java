/*
 * Serializable holder for the logged-in user's entity, created after authentication and kept by
 * UserSessionBean.
 */
package br.com.ixrenix.framework.security.entities;

import br.com.ixrenix.framework.crud.entity.IEntity;

import java.io.Serializable;

/** A sessao do usuario logado */
public class UserSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private final IEntity<ApplicationUser> user;

    public UserSession(IEntity<ApplicationUser> user) {
        this.user = user;
    }

    public IEntity<ApplicationUser> getUser() {
        return user;
    }

    @Override
    public String toString() {
        // Shows the login; requires a non-null user wrapper with its object set.
        return user.getObject().getLogin();
    }
}
