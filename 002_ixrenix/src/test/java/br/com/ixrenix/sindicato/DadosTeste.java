/*
 * Builds and persists a fixed set of test records for the union module. These are a cash account,
 * a cost center and a cost item, a bank account, a union entity acting as billing agreement, a
 * billing category pointing at that entity, and a contract category. The constructor saves all of
 * these once, and its public fields let tests reach and change them. The methods juridica, fisica,
 * contrato and the two table methods then add records on demand. Every object is persisted through
 * salvar, which hands it to UtilsCrud.objectUpdate on the one service manager given at
 * construction.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.basic.entities.endereco.Bairro;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.TipoLogradouro;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.CNAE;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.entities.pessoa.Profissao;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Banco;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.util.ValidatorUtils;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;
import br.com.ixrenix.sindicato.guias.grcs.EntidadeSindical;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsFisica;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsJuridica;

import java.math.BigDecimal;
import java.util.Calendar;

/** Dados de teste: a entidade sindical com seu convenio, categorias, pessoas e contratos */
public class DadosTeste {
    /**
     * Read by every salvar call, so it must be set before anything is saved.
     */
    public final IServiceManager serviceManager;
    public final Conta conta = new Conta();
    public final CentroCusto centroCusto = new CentroCusto();
    public final ItemCusto itemCusto = new ItemCusto();
    public final EntidadeSindical entidade = new EntidadeSindical();
    public final DocumentoCobrancaCategoria categoriaGrcs = new DocumentoCobrancaCategoria();
    /**
     * contrato attaches each new contract to this category; a test may change its flags and call
     * salvar again to store them.
     */
    public final ContratoSindicatoCategoria categoriaContrato = new ContratoSindicatoCategoria();

    /** prefixo: 8 digitos que distinguem os CNPJs de uma classe de teste */
    public DadosTeste(IServiceManager serviceManager, String prefixo) throws Exception {
        // Assigned first because the salvar calls further down read it.
        this.serviceManager = serviceManager;
        conta.setNome("Caixa");
        centroCusto.setNome("Sindicato");
        itemCusto.setNome("Contribui\u00e7\u00e3o sindical");
        Banco banco = new Banco();
        banco.setCodigo("104");
        ContaBancaria contaBancaria = new ContaBancaria();
        contaBancaria.setBanco(banco);
        contaBancaria.setAgenciaCodigo("0375");
        // Objects reach objectUpdate in argument order, so banco, which contaBancaria refers to,
        // is listed before it.
        salvar(conta, centroCusto, itemCusto, banco, contaBancaria);

        entidade.setNome("Sindicato " + prefixo);
        entidade.setNomeGerenciadorDocumento("GerenciadorDocumentoGrcs");
        // With prefixo "77888999" the base becomes "778889999999", twelve digits, and juridica
        // appends the check digits; the 9999 tail keeps this contractor apart from company bases
        // such as "778889990001" built from the same prefix.
        entidade.setContratante(juridica(prefixo + "9999", "Sindicato do Com\u00e9rcio", BigDecimal.ZERO, null));
        entidade.setContaBancaria(contaBancaria);
        entidade.setCodigoEntidade("00000093027");
        entidade.setCodigoSindicato("123");
        entidade.setLocalPagamento("Pag\u00e1vel em qualquer banco");
        entidade.setCentroCustoGeral(centroCusto);
        // One cost item serves for discount, abatement and IOF alike.
        entidade.setItemCustoDesconto(itemCusto);
        entidade.setItemCustoAbatimento(itemCusto);
        entidade.setItemCustoIof(itemCusto);
        categoriaGrcs.setNome("GRCS " + prefixo);
        categoriaGrcs.setConvenioCobranca(entidade);
        categoriaGrcs.setContaPadrao(conta);
        categoriaGrcs.setInstrucoes0("N\u00e3o receber ap\u00f3s o vencimento");
        categoriaContrato.setNome("Com\u00e9rcio " + prefixo);
        categoriaContrato.setGerarGrcs(true);
        categoriaContrato.setCentroCustoGrcs(centroCusto);
        categoriaContrato.setItemCustoGrcs(itemCusto);
        // Saved after everything they reference: account, cost center, cost item and contractor
        // were stored above, and entidade comes before categoriaGrcs, which points to it.
        salvar(entidade, categoriaGrcs, categoriaContrato);
    }

    /**
     * Calls objectUpdate once per argument, in the order given; an exception propagates at once,
     * so later arguments are not reached, and with no arguments nothing happens.
     */
    public void salvar(Object... objetos) throws Exception {
        for (Object objeto : objetos)
            UtilsCrud.objectUpdate(serviceManager, objeto, null);
    }

    /** Uma pessoa juridica com endereco completo; o CNPJ e base (12 digitos) mais os digitos verificadores */
    public Juridica juridica(String base, String nome, BigDecimal capital, Calendar abertura) throws Exception {
        Juridica pessoa = new Juridica();
        // dvCNPJ gets only the base, so base must already hold twelve digits; "778889990001"
        // yields that string followed by its computed check digits.
        pessoa.setDocumento(base + ValidatorUtils.dvCNPJ(base));
        pessoa.setNome(nome);
        pessoa.setCapitalSocial(capital);
        pessoa.setDataInicial(abertura);
        // A new CNAE with the same code is created and saved for every company instead of being
        // shared.
        CNAE cnae = new CNAE();
        cnae.setCodigo("4711");
        pessoa.setCnae(cnae);
        // endereco() has already saved its whole chain when this runs, so the address is stored
        // before the company that points to it.
        pessoa.setEnderecoCorrespondencia(endereco());
        salvar(cnae, pessoa);
        return pessoa;
    }

    /** Uma pessoa fisica com profissao e endereco; o CPF e base (9 digitos) mais os digitos verificadores */
    public Fisica fisica(String base, String nome, Calendar nascimento) throws Exception {
        Fisica pessoa = new Fisica();
        // Same scheme as juridica: the nine-digit base plus the digits dvCPF computes from it.
        pessoa.setDocumento(base + ValidatorUtils.dvCPF(base));
        pessoa.setNome(nome);
        pessoa.setDataInicial(nascimento);
        Profissao profissao = new Profissao();
        profissao.setCodigo("0123");
        pessoa.setProfissao(profissao);
        pessoa.setEnderecoCorrespondencia(endereco());
        salvar(profissao, pessoa);
        return pessoa;
    }

    /**
     * Creates one complete address in PR: street type, street, district, municipality and the
     * address itself. Each call makes and saves fresh instances, so no two people share an address
     * record. The save order puts each referenced object before the one that refers to it, ending
     * with the Endereco.
     */
    private Endereco endereco() throws Exception {
        TipoLogradouro tipo = new TipoLogradouro();
        tipo.setNome("Rua");
        tipo.setAbreviacao("R");
        Logradouro logradouro = new Logradouro();
        logradouro.setNome("das Flores");
        logradouro.setTipoLogradouro(tipo);
        Bairro bairro = new Bairro();
        bairro.setNome("Centro");
        Municipio municipio = new Municipio();
        municipio.setNome("Maring\u00e1");
        municipio.setUf(Uf.PR);
        Endereco endereco = new Endereco();
        endereco.setLogradouro(logradouro);
        endereco.setNumero(100);
        endereco.setBairro(bairro);
        endereco.setMunicipio(municipio);
        endereco.setCep("87000000");
        salvar(tipo, logradouro, bairro, municipio, endereco);
        return endereco;
    }

    /**
     * Links the person to the shared categoriaContrato, so the contract sees whatever flags the
     * test has set and saved on that category.
     */
    public ContratoSindicato contrato(Pessoa pessoa, String codigo) throws Exception {
        ContratoSindicato contrato = new ContratoSindicato();
        contrato.setPessoa(pessoa);
        contrato.setContratoSindicatoCategoria(categoriaContrato);
        contrato.setCodigo(codigo);
        salvar(contrato);
        return contrato;
    }

    /**
     * Numbers arrive as strings so each BigDecimal keeps its exact digits and scale, e.g. "0.02"
     * stays 0.02 instead of a binary double approximation; a non-numeric string throws
     * NumberFormatException before anything is saved.
     */
    public TabelaGrcsJuridica tabelaJuridica(int exercicio, String capitalInicial, String capitalFinal, String aliquota, String parcela) throws Exception {
        TabelaGrcsJuridica tabela = new TabelaGrcsJuridica();
        tabela.setExercicio(exercicio);
        tabela.setCapitalInicial(new BigDecimal(capitalInicial));
        tabela.setCapitalFinal(new BigDecimal(capitalFinal));
        tabela.setAliquota(new BigDecimal(aliquota));
        tabela.setParcelaAdicional(new BigDecimal(parcela));
        salvar(tabela);
        return tabela;
    }

    /**
     * Like tabelaJuridica with only year and additional amount, and the saved table is not
     * returned.
     */
    public void tabelaFisica(int exercicio, String parcela) throws Exception {
        TabelaGrcsFisica tabela = new TabelaGrcsFisica();
        tabela.setExercicio(exercicio);
        tabela.setParcelaAdicional(new BigDecimal(parcela));
        salvar(tabela);
    }
}
