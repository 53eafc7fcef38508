/*
 * Runs a SOAP web service for a union's public site that resets and changes a person's password,
 * checks a CPF/CNPJ and password, lists the charges of a person or of an accounting office, and
 * renders billing documents as a PDF. Each web method strips non-digits from the document number
 * and checks the plain password by hashing it with MD5 and comparing it to the stored value,
 * through obterDadosPessoa or obterDadosEscritorio. It then fills a ServiceData with named
 * arguments and runs it through the shared ServiceManager. init must run before any web method,
 * because it builds the Spring context that supplies that manager, and destroy closes the context.
 * Listing results pass through converterLancamentosEmLancamentoWeb, and the static test methods
 * and main drive the class directly.
 */
package br.com.ixrenix.sindicato.ws.site;

import br.com.ixrenix.basic.entities.pessoa.EscritorioContabil;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.ws.site.EscritorioContabilWeb;
import br.com.ixrenix.basic.ws.site.PessoaWeb;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.financeiro.gerenciador.services.ListarLancamentoService;
import br.com.ixrenix.financeiro.gerenciador.ws.site.LancamentoWeb;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

@WebService
public class SindicatoSiteWs2 implements ISindicatoSiteWs2
{
	/**
	 * Spring context loaded from applicationContext.xml. It is null before init and after destroy,
	 * and init checks that null to decide whether to build it.
	 */
	private ApplicationContext ctx;
	/**
	 * Taken from the context's "ServiceManager" bean and used by every web method to run services
	 * and CRUD calls, so init must have run first. destroy leaves this field set, but the context
	 * behind it is closed.
	 */
	private ServiceManager serviceManager;

	/**
	 * Runs after construction under a container. Because it builds the context only while ctx is
	 * null, repeated calls reuse one context. It returns true on every path.
	 */
	@PostConstruct
	public boolean init()
	{
		System.out.println("WEB-SERVICE-INIT");
		if (this.ctx == null)
		{
			System.out.println("  Preparando o contexto da aplicação.");
			this.ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
			this.serviceManager = (ServiceManager) ctx.getBean("ServiceManager");
		}
		System.out.println("WEB-SERVICE-INIT-END");
		return true;
	}

	@PreDestroy
	public void destroy()
	{
		System.out.println("WEB-SERVICE-DESTROY");
		if (this.ctx != null)
		{
			// Fecha o contexto (pools e threads); o proximo init() o prepara de novo.
			((ClassPathXmlApplicationContext) this.ctx).close();
			this.ctx = null;
		}
		System.out.println("WEB-SERVICE-DESTROY-END");
	}

	/*
	 * 1 = CPF/CNPJ não cadastrado.
	 * 2 = Pessoa sem e-mail cadastrado.
	 */
	@Override
	@WebMethod
	public String gerarSenhaEMail(@WebParam(name = "cpfCnpj") String cpfCnpj)
	{
		try
		{
			// Only digits are kept, so "11.111.111/0001-11" is looked up as "11111111000111".
			cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
			IEntityList<Pessoa> pessoas = UtilsCrud.list(this.serviceManager, Pessoa.class, "entity.documento='" + cpfCnpj
					+ "'", null);
			// Only the first match is used if several people share the document.
			if (pessoas.isEmpty())
				return "1";
			Pessoa pessoa = pessoas.get(0).getObject();
			// A null e-mail, or one without "@", gives code "2" before any password is made.
			if (pessoa.getEmail() == null || !pessoa.getEmail().contains("@"))
				return "2";

			// Obtem o ultimo e-mail.
			String[] inEmails = pessoa.getEmail().split(";");
			String inLastEMail = inEmails[inEmails.length - 1].trim();

			// Gera a senha com seis digitos aleatorios.
			String senha = String.format("%06d", new SecureRandom().nextInt(1000000));

			// Envia o e-mail com a nova senha.
			ServiceData sd = new ServiceData("SendMailService", null);
			// The e-mail carries the plain six-digit password. From this point on, only its hash
			// is kept.
			sd.getArgumentList().setProperty("recipient", inLastEMail);
			sd.getArgumentList().setProperty("subject",
					"SINDICATO: Nova de senha de acesso para o CNPJ:" + pessoa.getDocumento());
			sd.getArgumentList()
					.setProperty(
							"message",
							"Senha gerada: <b>" + senha
									+ "</b>. Altere sua senha para sua segurança.<br/>Acesse: http://www.sindicato.example/guias");
			// The e-mail is sent before the new hash is saved.
			this.serviceManager.execute(sd);

			// Atualiza a senha no banco de dados.
			senha = DigestUtils.md5Hex(senha);
			// The plain value was replaced by its MD5 hex on the line above, so the stored senha
			// is what obterDadosPessoa later compares against.
			pessoa.setSenha(senha);
			UtilsCrud.objectUpdate(this.serviceManager, pessoa, null);

			// Registra a execucao do servico na auditoria.
			String description = "CPF/CNPJ:" + cpfCnpj + "; E-MAIL:" + inLastEMail;
			// The audit entry records the mail service call, the document and the recipient, with
			// "Site" as origin.
			UtilsAuditorship.auditService(sd, "Site", null, description, serviceManager, null);
			// On success the caller gets the recipient address. Otherwise it gets "1", "2" or a
			// BusinessException message, so the kind of result can only be told from the string
			// itself.
			return inLastEMail;
		}
		catch (BusinessException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
	}

	@Override
	@WebMethod
	public boolean alterarSenhaPessoa(	@WebParam(name = "cpfCnpj") String cpfCnpj,
																			@WebParam(name = "senhaAtual") String senhaAtual,
																			@WebParam(name = "novaSenha") String novaSenha)
	{
		// The check of the current password and the change are both left to
		// AlterarSenhaPessoaService. Both passwords are passed exactly as received.
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		ServiceData sd = new ServiceData("AlterarSenhaPessoaService", null);
		sd.getArgumentList().setProperty("numeroDocumento", cpfCnpj);
		sd.getArgumentList().setProperty("senha", senhaAtual);
		sd.getArgumentList().setProperty("novaSenha", novaSenha);

		try
		{
			// Only a BusinessException turns into false. Any other exception leaves the method.
			this.serviceManager.execute(sd);

			// Registra a execucao do servico na auditoria.
			String description = "CPF/CNPJ:" + cpfCnpj;
			UtilsAuditorship.auditService(sd, "Site", null, description, serviceManager, null);
			return true;
		}
		catch (BusinessException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * Senha informada em texto puro; o hash MD5 gravado nao vale como senha.
	 * 1 = Senha inválida.
	 * 2 = Nenhuma pessoa cadastrada com este CPF/CNPJ.
	 * 3 = Erro na validação (mensagem no nome).
	 */
	@Override
	@WebMethod
	public PessoaWeb obterDadosPessoa(@WebParam(name = "cpfCnpj") String cpfCnpj, @WebParam(name = "senha") String senha)
	{
		// Failures come back as a PessoaWeb whose erroValidacao is 1, 2 or 3, never as null.
		// Callers treat any nonzero code as a failed login.
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		try
		{
			// Converte a senha em texto puro para MD5, como esta gravada.
			senha = DigestUtils.md5Hex(senha);

			IEntityList<Pessoa> pessoas = UtilsCrud.list(this.serviceManager, Pessoa.class, "entity.documento='" + cpfCnpj
					+ "'", null);
			if (pessoas.isEmpty())
			{
				PessoaWeb pessoa = new PessoaWeb();
				pessoa.setErroValidacao(2);
				return pessoa;
			}
			Pessoa pessoa = pessoas.get(0).getObject();
			// Both sides are MD5 hex strings. A person with a null stored senha throws here and
			// ends up as code 3.
			if (pessoa.getSenha().equals(senha))
				return new PessoaWeb(pessoa);
			else
			{
				PessoaWeb pessoaW = new PessoaWeb();
				pessoaW.setErroValidacao(1);
				return pessoaW;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Code 3 reuses the nome field to carry the exception message.
			PessoaWeb pessoa = new PessoaWeb();
			pessoa.setErroValidacao(3);
			pessoa.setNome(e.getMessage());
			return pessoa;
		}
	}

	@Override
	@WebMethod
	public LancamentoWeb[] listarLancamentosPessoa(	@WebParam(name = "cpfCnpj") String cpfCnpj,
																									@WebParam(name = "senha") String senha,
																									@WebParam(name = "dataInicial") String dataInicial,
																									@WebParam(name = "dataFinal") String dataFinal,
																									@WebParam(name = "situacao") Integer situacao,
																									@WebParam(name = "itemCustoIds") Long[] itemCustoIds)
	{
		// The cleaned number is passed to obterDadosPessoa, which strips it again with no effect,
		// and it is also the "documento" filter of the listing.
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		Calendar cDataInicial = CalendarUtils.getCalendar(dataInicial);
		Calendar cDataFinal = CalendarUtils.getCalendar(dataFinal);
		// OBTEM A PESSOA

		try
		{
			PessoaWeb pessoa = this.obterDadosPessoa(cpfCnpj, senha);
			// Any validation code other than 0 (wrong password, unknown document or error) gives
			// null, not an empty array.
			if (pessoa == null || pessoa.getErroValidacao() != 0)
				return null;
			ServiceData sd = new ServiceData("ListarPosicaoContratoService", null);
			sd.getArgumentList().setProperty("documento", cpfCnpj);
			sd.getArgumentList().setProperty("dataInicial", cDataInicial);
			sd.getArgumentList().setProperty("dataFinal", cDataFinal);
			// situacao is an index into ListarLancamentoService.Situacao.values(), so 0 selects
			// the first constant. A null or out-of-range value throws, and the catch below turns
			// that into null.
			sd.getArgumentList().setProperty("situacao", ListarLancamentoService.Situacao.values()[situacao.intValue()]);
			sd.getArgumentList().setProperty("itemCustoIds", itemCustoIds);
			sd.getArgumentList().setProperty("applicationUser", null);
			this.serviceManager.execute(sd);
			// Obtem os lancamentos
			IEntityList<Lancamento> lancamentos = (IEntityList<Lancamento>) sd.getFirstOutput();
			return converterLancamentosEmLancamentoWeb(lancamentos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached after any exception, so null covers both failed logins and failed queries.
		return null;

	}

	/**
	 * Converts service results into web objects, skipping cancelled entries. Before each pending
	 * entry that has a billing document is converted, CalcularVencimentoService runs on that
	 * document with today as the payment date.
	 */
	private LancamentoWeb[] converterLancamentosEmLancamentoWeb(IEntityList<Lancamento> lancamentos) throws ServiceException,
			EntityException
	{
		if (lancamentos.isEmpty())
		{
			return new LancamentoWeb[0];
		}
		// Prepara a lista resposta.
		LancamentoWeb[] lancamentosWeb = new LancamentoWeb[lancamentos.size()];
		int i = 0;
		int removed = 0;
		for (IEntity<Lancamento> lancamento : lancamentos)
		{
			Lancamento oLancamento = lancamento.getObject();
			if (oLancamento.getLancamentoSituacao() == LancamentoSituacao.CANCELADO)
			{
				removed++;
				continue; // IGNORE CANCELED LANCAMENTOS.
			}
			// Atualiza as datas de vencimento para o dia atual, se couber.
			if (oLancamento.getLancamentoSituacao() == LancamentoSituacao.PENDENTE && oLancamento.getDocumentoCobranca() != null)
			{
				ServiceData sdCalcular = new ServiceData("CalcularVencimentoService", null);
				sdCalcular.getArgumentList().setProperty("documento", lancamento.getPropertyValue("documentoCobranca"));
				sdCalcular.getArgumentList().setProperty("dataPagamento", CalendarUtils.getCalendar());
				this.serviceManager.execute(sdCalcular);
			}
			lancamentosWeb[i++] = new LancamentoWeb(oLancamento);
		}
		// Because i only advances for kept entries, size minus removed equals i.
		return Arrays.copyOfRange(lancamentosWeb, 0, lancamentos.size() - removed);
	}

	@Override
	@WebMethod
	public byte[] imprimirDocumentosCobranca(@WebParam(name = "cpfCnpj") String cpfCnpj,
																						@WebParam(name = "senha") String senha,
																						@WebParam(name = "lancamentoIds") Long[] lancamentosIds,
																						@WebParam(name = "dataPagamento") String dataPagamento)
	{
		// Prepara a data de pagamento.
		Calendar cDataPagamento = null;
		// A null or empty date falls back to today.
		if (dataPagamento == null || dataPagamento.isEmpty())
			cDataPagamento = CalendarUtils.getCalendar();
		else
		{
			cDataPagamento = CalendarUtils.getCalendar(dataPagamento);
			// When diffDay from today to the given date is positive, today is used instead of the
			// requested date.
			if (CalendarUtils.diffDay(CalendarUtils.getCalendar(), cDataPagamento) > 0)
				cDataPagamento = CalendarUtils.getCalendar();
		}

		// Gera um a um os documentos de cobranca.
		try
		{
			// Somente os lancamentos da pessoa da senha, ou das pessoas do seu escritorio contabil.
			PessoaWeb pessoaWeb = this.obterDadosPessoa(cpfCnpj, senha);
			// The document is not cleaned here, but obterDadosPessoa strips it before the lookup.
			if (pessoaWeb.getErroValidacao() != 0)
				return null;
			// A null lancamentosIds throws, and the catch below returns null.
			List<DocumentoCobrancaBean> beans = new ArrayList<DocumentoCobrancaBean>(lancamentosIds.length);
			for (Long id : lancamentosIds)
			{
				IEntity<Lancamento> lancamento = UtilsCrud.retrieve(this.serviceManager, Lancamento.class, id, null);
				Pessoa dono = lancamento.getObject().getContrato().getPessoa();
				// An entry passes only if it belongs to the logged-in person, or to a person whose
				// accounting office belongs to that person. A single entry failing this returns
				// null for the whole request, so nothing is printed.
				if (dono.getId() != pessoaWeb.getId()
						&& (dono.getEscritorioContabil() == null || dono.getEscritorioContabil().getPessoa().getId() != pessoaWeb.getId()))
					return null;
				String descricaoAdicional = "";
				// Only pending entries whose due date is before now, by diffDay, get recalculated.
				// They also get a note not to accept the document after the payment date.
				if (lancamento.getObject().getLancamentoSituacao() == LancamentoSituacao.PENDENTE
						&& CalendarUtils.diffDay(lancamento.getObject().getDataVencimento(), Calendar.getInstance()) < 0)
				{
					// Calcula o vencimento com a nova data de pagamento se
					// estiver vencido.
					ServiceData sd = new ServiceData("CalcularVencimentoService", null);
					sd.getArgumentList().setProperty("documento", lancamento.getPropertyValue("documentoCobranca"));
					sd.getArgumentList().setProperty("dataPagamento", cDataPagamento);
					this.serviceManager.execute(sd);
					// For example, a payment date of 31/12/2012 adds the text "NÃO RECEBER ESTE
					// DOCUMENTO APÓS " followed by that date as formatted by
					// CalendarUtils.formatDate.
					descricaoAdicional = "NÃO RECEBER ESTE DOCUMENTO APÓS " + CalendarUtils.formatDate(cDataPagamento) + ".";
				}
				// Each bean wraps the entry's billing document plus the extra text, which stays ""
				// for documents that are not overdue.
				DocumentoCobrancaBean bean = new DocumentoCobrancaBean((IEntity) lancamento
						.getPropertyValue("documentoCobranca"), descricaoAdicional);
				beans.add(bean);
			}
			// Gera o PDF.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(50000);
			// The print service writes the PDF into outputStream instead of returning it.
			ServiceData sd = new ServiceData("ImprimirDocumentosCobrancaService", null);
			sd.getArgumentList().setProperty("documentoBeanList", beans);
			sd.getArgumentList().setProperty("outputStream", outputStream);
			this.serviceManager.execute(sd);
			// On failure the caller gets the message list text as bytes in the default charset
			// instead of a PDF. Both come back as byte[], so the caller has to inspect the
			// content.
			if (sd.getMessageList().isTransactionSuccess())
				return outputStream.toByteArray();
			else
				return sd.getMessageList().toString().getBytes();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	@WebMethod
	public EscritorioContabilWeb obterDadosEscritorio(@WebParam(name = "cpfCnpj") String cpfCnpj,
																										@WebParam(name = "senha") String senha)
	{
		// Returns null when no office matches or on any exception. listarLancamentosEscritorio and
		// listarPessoasEscritorio both rely on that null to reject a login.
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		try
		{
			senha = DigestUtils.md5Hex(senha); // Texto puro: converte para MD5

			// The document and the password hash are matched in one query against the office's own
			// person. md5Hex output holds only hex digits, so the quote doubling leaves it
			// unchanged.
			IEntityList<EscritorioContabil> escritorios = UtilsCrud.list(serviceManager, EscritorioContabil.class,
					"entity.pessoa.documento='" + cpfCnpj + "' AND entity.pessoa.senha='" + senha.replace("'", "''") + "'", null);

			if (escritorios.isEmpty())
				return null;
			else
			{
				EscritorioContabil escritorioContabil = escritorios.get(0).getObject();
				return new EscritorioContabilWeb(escritorioContabil);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	@WebMethod
	public LancamentoWeb[] listarLancamentosEscritorio(	@WebParam(name = "cpfCnpj") String cpfCnpj,
																											@WebParam(name = "senha") String senha,
																											@WebParam(name = "pessoaId") Long pessoaId,
																											@WebParam(name = "dataInicial") String dataInicial,
																											@WebParam(name = "dataFinal") String dataFinal,
																											@WebParam(name = "situacao") Integer situacao,
																											@WebParam(name = "itemCustoIds") Long[] itemCustoIds)
	{
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		Calendar cDataInicial = CalendarUtils.getCalendar(dataInicial);
		Calendar cDataFinal = CalendarUtils.getCalendar(dataFinal);
		try
		{
			EscritorioContabilWeb escritorioContabil = this.obterDadosEscritorio(cpfCnpj, senha);
			if (escritorioContabil == null)
				return null;
			// pessoaId chooses which client of the office is listed. It must name an existing
			// person.
			Pessoa pessoa = UtilsCrud.retrieve(serviceManager, Pessoa.class, pessoaId, null).getObject();
			// A person from another office raises a BusinessException, which the catch below turns
			// into null. A person with no office throws here and also ends as null.
			if (pessoa.getEscritorioContabil().getId() != escritorioContabil.getId())
			{
				throw new BusinessException( MessageList.createSingleInternalError(new Exception(
						String.format("A pessoa com ID %d não pertence ao escritório: %s", 
								pessoaId,
								escritorioContabil.getPessoa().getNome()))));
			}
			ServiceData sd = new ServiceData("ListarPosicaoContratoService", null);
			// Unlike the per-person listing, this filters by office id and the Pessoa entity, not
			// by document number.
			sd.getArgumentList().setProperty("escritorioContabilId", escritorioContabil.getId());
			sd.getArgumentList().setProperty("pessoa", pessoa);
			sd.getArgumentList().setProperty("dataInicial", cDataInicial);
			sd.getArgumentList().setProperty("dataFinal", cDataFinal);
			// Same index rule as the per-person listing: 0 is the first Situacao constant.
			sd.getArgumentList().setProperty("situacao", ListarLancamentoService.Situacao.values()[situacao.intValue()]);
			sd.getArgumentList().setProperty("itemCustoIds", itemCustoIds);
			sd.getArgumentList().setProperty("applicationUser", null);
			this.serviceManager.execute(sd);
			IEntityList<Lancamento> lancamentos = (IEntityList<Lancamento>) sd.getFirstOutput();
			return converterLancamentosEmLancamentoWeb(lancamentos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	@WebMethod
	public PessoaWeb[] listarPessoasEscritorio(	@WebParam(name = "cpfCnpj") String cpfCnpj,
																							@WebParam(name = "senha") String senha)
	{
		cpfCnpj = StringUtils.removeNonNumeric(cpfCnpj);
		try
		{
			// The office login decides everything that follows. A null result leads to the
			// exception at the end of the try block.
			EscritorioContabilWeb ecw = this.obterDadosEscritorio(cpfCnpj, senha);
			if (ecw != null)
			{
				// Retorna todas as pessoas que estao vinculadas ao escritorio
				// contabil, ordenadas pelo nome.
				IEntityList<Pessoa> pessoas = UtilsCrud.list(this.serviceManager, Pessoa.class, 
						"entity.escritorioContabil = " + ecw.getId()
						+ " ORDER BY entity." + "nome",
						null);
				// One slot per linked person, filled in the name order of the query.
				PessoaWeb[] result = new PessoaWeb[pessoas.getSize()];
				int i = 0;
				// Lanca um erro caso a lista resposta nao tenha sido criada.
				if (result == null)
				{
					throw new BusinessException(MessageList.createSingleInternalError(new Exception(
							"Nenhuma pessoa está vinculado ao escritório de CNPJ:" + ecw.getPessoa().getDocumento())));
				}
				for (IEntity<Pessoa> p : pessoas)
				{
					result[i++] = new PessoaWeb(p.getObject());
				}
				return result;
			}

			// Reached only when the office login failed. The catch prints the messages and the
			// method returns null.
			throw new BusinessException(MessageList.createSingleInternalError(new Exception("Cnpj e senha inválidos!")));
		}
		catch (BusinessException e)
		{
			UtilsTest.showMessageList(e.getErrorList());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs the service in-process with sample data and prints each entry. A null result makes the
	 * loop throw, which is caught and printed, and destroy still runs.
	 */
	public static void testListarLancamentosPessoa()
	{
		SindicatoSiteWs2 bs = new SindicatoSiteWs2();
		bs.init();
		try
		{
			LancamentoWeb[] lancamentos = bs.listarLancamentosPessoa("11111111000111", "1234", "01/01/2010", "31/12/2014", 0,
					new Long[]
					{ 1l });
			for (LancamentoWeb lancamento : lancamentos)
			{
				System.out.println("==>" + lancamento.getId() + " | " + lancamento.getLancamentoSituacao() + " | "
						+ lancamento.getContrato() + " | " + lancamento.getSaldo().floatValue() + " | " + lancamento.getSaldoCorrigido());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bs.destroy();
	}

	/**
	 * Lists the people of a sample office in-process and prints id and name for each.
	 */
	public static void testListarPessoasEscritorio()
	{
		SindicatoSiteWs2 bs = new SindicatoSiteWs2();
		bs.init();
		try
		{
			PessoaWeb[] pessoas = bs.listarPessoasEscritorio("22222222000122", "1234");
			for (PessoaWeb pessoa : pessoas)
			{
				System.out.println("==>" + pessoa.getId() + " | " + pessoa.getNome());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bs.destroy();
	}
	
	/**
	 * First lists the people of one sample office, then lists charges for person 1112 through
	 * another sample CNPJ, with situacao 0 and an empty item filter.
	 */
	public static void testListarLancamentosEscritorio()
	{
		SindicatoSiteWs2 bs = new SindicatoSiteWs2();
		bs.init();
		try
		{
			//Primeiro lista as pessoas vinculadas.
			bs.listarPessoasEscritorio("22222222000122", "1234");
			// Obtem os lancamentos da pessoa por ID.
			LancamentoWeb[] lancamentos = bs.listarLancamentosEscritorio(
					"33333333000133",
					"1234", 
					1112l,
					"01/01/2010", 
					"31/12/2014", 
					0,
					new Long[] {});
			for (LancamentoWeb lancamento : lancamentos)
			{
				System.out.println("==>" + lancamento.getId() + " | " 
						+ lancamento.getLancamentoSituacao() + " | "
						+ lancamento.getContrato() + " | " 
						+ lancamento.getSaldo().floatValue() + " | " 
						+ lancamento.getSaldoCorrigido());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bs.destroy();
	}

	/**
	 * Renders one sample charge with a payment date and writes the bytes to a fixed local file. A
	 * null result makes write throw inside the try, and destroy still runs.
	 */
	public static void testImprimirDocumentosCobranca()
	{
		SindicatoSiteWs2 bs = new SindicatoSiteWs2();
		bs.init();
		Long[] ids = new Long[1];
		ids[0] = 225158l;
		byte[] bytes = bs.imprimirDocumentosCobranca("11111111000111", "1234", ids, "31/12/2012");
		try (FileOutputStream file = new FileOutputStream("/home/usuario/teste.pdf"))
		{
			file.write(bytes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bs.destroy();
	}

	public static void main(String[] args)
	{
		// We need 3 arguments
		if (args.length < 3)
		{
			args = new String[]
			{ "localhost", "8080", "ws" };
			System.out.println("NO ARGS SUPPLIED. Using defaults.");
			System.out.println("USAGE: java mainclass BINDING_IP PORT-NUMBER SERVICE-NAME");
		}

		String publicHostName = args[0];
		String port = args[1];
		String serviceName = args[2];

		String endpointUrl = "http://" + publicHostName + ":" + port + "/" + serviceName;
		System.out.println("Starting service:" + endpointUrl);

		Endpoint.publish(endpointUrl, new SindicatoSiteWs2());
		System.out.println("Service published with successful. Running in ThreadMode..." + endpointUrl);
	}
}
