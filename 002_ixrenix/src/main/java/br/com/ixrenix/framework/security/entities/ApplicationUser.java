/*
 * JPA entity mapped to table framework_usuario, holding a user's login, display name and stored
 * password. The mapping annotations sit on the getters, so properties are accessed through them;
 * the id is generated, and the login is required and unique.
 */
package br.com.ixrenix.framework.security.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Usuario da aplicacao; a senha e guardada em MD5 */
@Entity
@Table(name = "framework_usuario")
public class ApplicationUser {
    private Long id;
    private String login;
    private String name;
    private String password;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    @Column(unique = true, nullable = false)
    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * AuthenticateProcess compares this value with the MD5 hex digest of the typed password, so it
     * must hold that digest and not clear text.
     */
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    @Override
    public String toString() {
        // Shows the display name, which can be null.
        return name;
    }
}
