/*
 * Maps a bank occurrence code to table financeiro_ocorrencia with a generated id. toString returns
 * the bare code, so printing an occurrence or concatenating it into a message shows just that
 * code.
 */
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Ocorrencia de um titulo no banco (ex.: 1001, remessa de novo nosso numero) */
@Entity
@Table(name = "financeiro_ocorrencia")
public class Ocorrencia {
    private Long id;
    private String codigo;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getCodigo() { return codigo; }
    public void setCodigo(String codigo) { this.codigo = codigo; }

    @Override
    public String toString() {
        return codigo;
    }
}
