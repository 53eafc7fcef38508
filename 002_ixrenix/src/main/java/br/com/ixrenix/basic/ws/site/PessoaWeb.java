package br.com.ixrenix.basic.ws.site;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;

/**
 * Os dados de uma pessoa enviados ao site pelo web service (JAXB).
 * erroValidacao: 0 = sem erro; 1 = senha invalida; 2 = CPF/CNPJ nao cadastrado;
 * 3 = erro na validacao (o texto vai no nome).
 */
public class PessoaWeb {
    private long id;
    private String documento;
    private String nome;
    private String email;
    private int erroValidacao;

    public PessoaWeb() {
    }

    public PessoaWeb(Pessoa pessoa) {
        this.id = pessoa.getId() == null ? 0 : pessoa.getId();
        this.documento = pessoa.getDocumento();
        this.nome = pessoa.getNome();
        this.email = pessoa.getEmail();
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getDocumento() { return documento; }
    public void setDocumento(String documento) { this.documento = documento; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getErroValidacao() { return erroValidacao; }
    public void setErroValidacao(int erroValidacao) { this.erroValidacao = erroValidacao; }
}
