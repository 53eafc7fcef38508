/*
 * Persistent category of billing documents: it names the agreement, the default account and three
 * lines of instructions. When a document is created, this category's agreement is copied onto it.
 * toString returns the name, which DocumentoCobrancaBean shows as the category.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.financeiro.gerenciador.entities.Conta;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Categoria de documentos de cobranca: o convenio, a conta padrao e as instrucoes impressas */
@Entity
@Table(name = "financeiro_documento_cobranca_categoria")
public class DocumentoCobrancaCategoria {
    private Long id;
    private String nome;
    /**
     * CriarDocumentoCobrancaService picks the manager through this agreement, and the document
     * being created gets a copy of it.
     */
    private ConvenioCobranca convenioCobranca;
    private Conta contaPadrao;
    private String instrucoes0;
    private String instrucoes1;
    private String instrucoes2;

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    @ManyToOne
    public ConvenioCobranca getConvenioCobranca() { return convenioCobranca; }
    public void setConvenioCobranca(ConvenioCobranca convenioCobranca) { this.convenioCobranca = convenioCobranca; }

    @ManyToOne
    public Conta getContaPadrao() { return contaPadrao; }
    public void setContaPadrao(Conta contaPadrao) { this.contaPadrao = contaPadrao; }

    public String getInstrucoes0() { return instrucoes0; }
    public void setInstrucoes0(String instrucoes0) { this.instrucoes0 = instrucoes0; }

    public String getInstrucoes1() { return instrucoes1; }
    public void setInstrucoes1(String instrucoes1) { this.instrucoes1 = instrucoes1; }

    public String getInstrucoes2() { return instrucoes2; }
    public void setInstrucoes2(String instrucoes2) { this.instrucoes2 = instrucoes2; }

    @Override
    public String toString() {
        // May return null when no name was set, and the bean then shows "null".
        return nome;
    }
}
