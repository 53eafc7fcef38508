/*
 * JPA entity for one mailing label in an operator's queue: the operator's login, the recipient
 * name and three address lines already formatted as text, as InserirEtiquetaEnderecoService fills
 * them in.
 */
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/** Etiqueta de endereco na fila de impressao de um operador */
@Entity
@Table(name = "basic_etiqueta_endereco")
public class EtiquetaEndereco {
    private Long id;
    /** login do operador que pediu a etiqueta */
    private String operador;
    private String destinatario;
    private String linha1;
    private String linha2;
    private String linha3;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getOperador() { return operador; }
    public void setOperador(String operador) { this.operador = operador; }

    public String getDestinatario() { return destinatario; }
    public void setDestinatario(String destinatario) { this.destinatario = destinatario; }

    public String getLinha1() { return linha1; }
    public void setLinha1(String linha1) { this.linha1 = linha1; }

    public String getLinha2() { return linha2; }
    public void setLinha2(String linha2) { this.linha2 = linha2; }

    public String getLinha3() { return linha3; }
    public void setLinha3(String linha3) { this.linha3 = linha3; }
}
