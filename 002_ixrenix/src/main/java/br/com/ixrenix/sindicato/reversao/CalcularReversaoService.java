/*
 * Computes an amount for a legal person from its employee count and from the TabelaReversao row in
 * force on a due date. execute reads the person id and due date and loads numeroFuncionarios from
 * Juridica. It then either returns zero for the unknown-count marker or asks definirTabela for the
 * matching table and uses its calcularRecolhimento result. Outputs are positional, and failures
 * are raised as ServiceException with an extra ERRO_DEFININDO_TABELA message that names the person
 * id.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.sindicato.mensalidades.CalcularMensalidadeService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Expression;

public class CalcularReversaoService extends ServiceBasic {

	public static String SERVICE_NAME = "CalcularReversaoService";

	final public static String IN_PESSOA_ID = "pessoaId";

	public static String IN_DATA_VENCIMENTO = "dataVencimento";

	/**
	 * A stored employee count meaning the count is not known; such a person gets a zero value and
	 * no table lookup.
	 */
	public static int NUMERO_FUNCIONARIOS_DESCONHECIDO = -1;

	/**
	 * Positions in the output list: callers read the value at index 0 and the count at index 1.
	 */
	public static int OUT_VALOR = 0;

	public static int OUT_NUMERO_FUNCIONARIOS = 1;

	public String getServiceName() {
		return SERVICE_NAME;
	}

	public void execute(ServiceData serviceData) throws ServiceException {
		log.debug("::Iniciando execução do servico CalcularReversaoService");

		// Declared outside the try so both catch blocks can put the id in their message; it stays
		// 0 if reading the argument fails.
		long inPessoaId = 0;
		try {
			log.debug("Preparando os argumentos");
			inPessoaId = (Long) serviceData.getArgumentList().getProperty(CalcularReversaoService.IN_PESSOA_ID);
			Calendar inDataVencimento = (Calendar) serviceData.getArgumentList().getProperty(
					IN_DATA_VENCIMENTO);
			BigDecimal outValor = null;
			log.debug("Localizando o id passado em Juridica.");
			// The id is a long, so concatenating it puts only digits into the query.
			Query query = serviceData.getCurrentSession().createQuery(
					"select entity.numeroFuncionarios from " + Juridica.class.getSimpleName()
							+ " entity where entity.id = " + inPessoaId);
			List list = query.list();
			if (list.size() > 0) {
				log.debug("Obtendo o número de funcionários da Pessoa Juridica.");
			}
			// With no matching Juridica row, get(0) throws, and the generic catch turns this into
			// an internal error plus ERRO_DEFININDO_TABELA.
			int outNumeroFuncionarios = (Integer) list.get(0);
			log.debug("Verificando se o número de funcionário é desconhecido");
			if (outNumeroFuncionarios == NUMERO_FUNCIONARIOS_DESCONHECIDO) {
				log.debug("Definindo valor ZERO para a guia");
				outValor = BigDecimal.ZERO;
			} else {
				log.debug("Definindo a tabela reversao apropriada para a empresa");
				TabelaReversao tabela = CalcularReversaoService.definirTabela(outNumeroFuncionarios, inDataVencimento,
						serviceData);
				outValor = tabela.calcularRecolhimento();
			}
			log.debug("::Fim da execução do serviço");
			serviceData.getOutputData().add(CalcularReversaoService.OUT_VALOR, outValor);
			serviceData.getOutputData().add(CalcularReversaoService.OUT_NUMERO_FUNCIONARIOS, outNumeroFuncionarios);

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			// Adds ERRO_DEFININDO_TABELA with the person id to the original errors before
			// rethrowing them.
			e.getErrorList().add(
					new BusinessMessage(CalcularMensalidadeService.class, "ERRO_DEFININDO_TABELA", inPessoaId));
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());

			ServiceException se = new ServiceException(MessageList.createSingleInternalError(e));
			se.getErrorList().add(
					new BusinessMessage(CalcularMensalidadeService.class, "ERRO_DEFININDO_TABELA", inPessoaId));
			throw se;
		}
	}

	/**
	 * Returns a TabelaReversao whose validity period includes the due date and whose employee
	 * range includes the count, with all bounds inclusive; for example, 12 employees matches a row
	 * with range 10 to 20. No match raises TABELA_NAO_ENCONTRADA with the formatted date and
	 * count, and any other failure becomes an internal error.
	 */
	protected static TabelaReversao definirTabela(int numeroFuncionarios, Calendar dataVencimento,
			ServiceData serviceData) throws BusinessException {

		List result = null;
		try {

			Criteria crit = serviceData.getCurrentSession().createCriteria(TabelaReversao.class);
			crit.add(Expression.le("inicioVigencia", dataVencimento));
			crit.add(Expression.ge("finalVigencia", dataVencimento));

			crit.add(Expression.le("numeroFuncionariosInicial", numeroFuncionarios));
			crit.add(Expression.ge("numeroFuncionariosFinal", numeroFuncionarios));
			result = crit.list();
			if (result.size() == 0)
				throw new ServiceException(MessageList.create(CalcularReversaoService.class, "TABELA_NAO_ENCONTRADA",
						CalendarUtils.formatDate(dataVencimento), numeroFuncionarios));
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

		// When several rows match, the first one the query returns is used, since no ordering is
		// set.
		return (TabelaReversao) result.get(0);

	}
}
