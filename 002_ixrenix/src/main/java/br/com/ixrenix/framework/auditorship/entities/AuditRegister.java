/*
 * A JPA entity for table framework_auditoria, holding one row per audited action: its time, user,
 * terminal, action label and description. The mapping annotations sit on the getters, so the
 * provider reads and writes the properties through them.
 */
package br.com.ixrenix.framework.auditorship.entities;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Um registro de auditoria: quando, quem, de onde, o que e a descricao */
@Entity
@Table(name = "framework_auditoria")
public class AuditRegister {
    private Long id;
    private Calendar data;
    private String usuario;
    private String terminal;
    private String acao;
    private String descricao;

    /**
     * The provider generates the id, so it stays null until the register is saved.
     */
    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /**
     * TIMESTAMP stores both the date and the time of the action.
     */
    @Temporal(TemporalType.TIMESTAMP)
    public Calendar getData() { return data; }
    public void setData(Calendar data) { this.data = data; }

    public String getUsuario() { return usuario; }
    public void setUsuario(String usuario) { this.usuario = usuario; }

    public String getTerminal() { return terminal; }
    public void setTerminal(String terminal) { this.terminal = terminal; }

    public String getAcao() { return acao; }
    public void setAcao(String acao) { this.acao = acao; }

    /**
     * The column is declared 4000 characters long. It holds texts such as the change list built by
     * auditUpdate.
     */
    @Column(length = 4000)
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
}
