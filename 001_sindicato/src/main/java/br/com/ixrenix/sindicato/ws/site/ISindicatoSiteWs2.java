/*
 * Declares a JAX-WS SOAP contract in which each operation is a @WebMethod, and each @WebParam name
 * fixes the element name clients send. Every operation takes a cpfCnpj. All but gerarSenhaEMail
 * also take a password, either senha or the senhaAtual/novaSenha pair.
 */
package br.com.ixrenix.sindicato.ws.site;

import br.com.ixrenix.basic.ws.site.EscritorioContabilWeb;
import br.com.ixrenix.basic.ws.site.PessoaWeb;
import br.com.ixrenix.financeiro.gerenciador.ws.site.LancamentoWeb;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public interface ISindicatoSiteWs2 {

	@WebMethod
	public String gerarSenhaEMail(@WebParam(name = "cpfCnpj") String cpfCnpj);

	@WebMethod
	public boolean alterarSenhaPessoa(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senhaAtual") String senhaAtual, @WebParam(name = "novaSenha") String novaSenha);

	@WebMethod
	public PessoaWeb obterDadosPessoa(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha);

	@WebMethod
	public LancamentoWeb[] listarLancamentosPessoa(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha, @WebParam(name = "dataInicial") String dataInicial,
			@WebParam(name = "dataFinal") String dataFinal, @WebParam(name = "situacao") Integer situacao, @WebParam(name = "itemCustoIds") Long[] itemCustoIds);

	@WebMethod
	public byte[] imprimirDocumentosCobranca(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha, @WebParam(name = "lancamentoIds") Long[] lancamentoIds, @WebParam(name = "dataPagamento") String data);

	@WebMethod
	public EscritorioContabilWeb obterDadosEscritorio(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha);

	@WebMethod
	public PessoaWeb[] listarPessoasEscritorio(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha);

	@WebMethod
	public LancamentoWeb[] listarLancamentosEscritorio(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha, @WebParam(name = "pessoaId") Long pessoaId,
			@WebParam(name = "dataInicial") String dataInicial, @WebParam(name = "dataFinal") String dataFinal, @WebParam(name = "situacao") Integer situacao,
			@WebParam(name = "itemCustoIds") Long[] itemCustoIds);

}
