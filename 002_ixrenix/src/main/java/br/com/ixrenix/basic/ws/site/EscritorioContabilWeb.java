/*
 * Copies an accounting office entity into a plain JAXB object holding its id and, when it has one,
 * a PessoaWeb made from its person.
 */
package br.com.ixrenix.basic.ws.site;

import br.com.ixrenix.basic.entities.pessoa.EscritorioContabil;

/** Os dados de um escritorio contabil enviados ao site pelo web service (JAXB) */
public class EscritorioContabilWeb {
    private long id;
    private PessoaWeb pessoa;

    /**
     * JAXB needs this no-argument constructor to unmarshal.
     */
    public EscritorioContabilWeb() {
    }

    public EscritorioContabilWeb(EscritorioContabil escritorioContabil) {
        this.id = escritorioContabil.getId();
        // Without a person the field stays null instead of failing.
        if (escritorioContabil.getPessoa() != null)
            this.pessoa = new PessoaWeb(escritorioContabil.getPessoa());
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public PessoaWeb getPessoa() { return pessoa; }
    public void setPessoa(PessoaWeb pessoa) { this.pessoa = pessoa; }
}
