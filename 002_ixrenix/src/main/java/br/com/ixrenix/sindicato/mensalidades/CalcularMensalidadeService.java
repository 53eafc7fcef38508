/*
 * Computes the monthly fee for a person id and a due date. execute reads the employee count from
 * Juridica. When no row is found, it keeps the PESSOA_FISICA marker to treat the id as a natural
 * person. definirTabela then picks the physical-person or legal-person table that is in force on
 * the due date, and for legal persons also matches the employee range. That table's valor goes to
 * output index 0, and the employee count goes to index 1, as 0 for natural persons. Any failure
 * gets an extra ERRO_DEFININDO_TABELA message that carries the person id.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Expression;

/**
 * 
 * Este serviço calcula o valor da mensalidade para pessoa jurídica ou física.
 * Para pessoa jurídica o valor depende do número de funcionários.
 * 
 */
public class CalcularMensalidadeService extends ServiceBasic {
	public static final String SERVICE_NAME = "CalcularMensalidadeService";

	/**
	 * IN_PESSOA_ID é o Id da pessoa, que pode ser juridica ou pessoa física
	 */
	public static final String IN_PESSOA_ID = "pessoaId";

	public static final String IN_DATA_VENCIMENTO = "dataVencimento";

	/**
	 * o valor calculado da mensalidade
	 */
	public static final int OUT_VALOR = 0;

	/**
	 * numero de funcionários da pessoa jurídica (zero para pessoa física)
	 */
	public static final int OUT_NUMERO_FUNCIONARIOS = 1;

	/**
	 * A negative marker, which execute and definirTabela both test to choose the physical-person
	 * path.
	 */
	private static final int PESSOA_FISICA = -99;

	public String getServiceName() {
		return SERVICE_NAME;
	}

	public void execute(final ServiceData serviceData) throws ServiceException {
		log.debug("::Iniciando execução do servico " + SERVICE_NAME);
		// Declared outside the try so both catch blocks can put the id into the
		// ERRO_DEFININDO_TABELA message.
		long inPessoaId = 0;
		try {
			log.debug("Preparando os argumentos");
			inPessoaId = (Long) serviceData.getArgumentList().getProperty(IN_PESSOA_ID);
			final Calendar inDataVencimento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_VENCIMENTO);

			BigDecimal outValor = null;

			// recupera o número de funcionários
			log.debug("Localizando o id passado em Juridica.");
			// The id is a long concatenated into the HQL, so only digits reach the query text.
			final Query query = serviceData.getCurrentSession().createQuery(
					"select entity.numeroFuncionarios from " + Juridica.class.getSimpleName() + " entity where entity.id = "
							+ inPessoaId);
			final List list = query.list();

			log.debug("Inicializando o número de funcionários com um valor inválido que indicará que não foi encontrada "
					+ " pessoa como Juridica e assumirá que o id passado é de uma pessoa física.");
			int outNumeroFuncionarios = PESSOA_FISICA;

			log.debug("Localizando o id passado em Juridica.");
			// With no row the count stays -99, and the id is treated as a natural person from here
			// on.
			if (list.size() > 0) {
				outNumeroFuncionarios = (Integer) list.get(0);
			}
			log.debug("Verificando se a guia é para Juridica");
			// Both branches make the same call, so the physical/legal choice is actually made
			// inside definirTabela from the count value.
			if (outNumeroFuncionarios != PESSOA_FISICA) {
				log.debug("Definindo o valor da mensalidade");
				outValor = definirTabela(outNumeroFuncionarios, inDataVencimento, serviceData).getValor();
			} else {
				log.debug("Definindo o valor da mensalidade");
				outValor = definirTabela(outNumeroFuncionarios, inDataVencimento, serviceData).getValor();
			}
			// Outputs are inserted by position, so the value at index 0 must be added before the
			// count at index 1.
			serviceData.getOutputData().add(OUT_VALOR, outValor);
			log.debug("Colocando o valor 0 (zero) para o numero de funcionarios de pessoa fisica");
			// The marker becomes 0 only after definirTabela has run, because that method needs -99
			// to pick the physical-person table.
			if (outNumeroFuncionarios == PESSOA_FISICA) {
				outNumeroFuncionarios = 0;
			}
			log.debug("::Fim da execução do serviço");
			serviceData.getOutputData().add(OUT_NUMERO_FUNCIONARIOS, outNumeroFuncionarios);

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			// The generic ERRO_DEFININDO_TABELA message is appended after the specific errors,
			// such as a table not found.
			e.getErrorList().add(
					new BusinessMessage(CalcularMensalidadeService.class, "ERRO_DEFININDO_TABELA", new Object[] { inPessoaId }));
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());
			ServiceException se = new ServiceException(MessageList.createSingleInternalError(e));
			se.getErrorList().add(
					new BusinessMessage(CalcularMensalidadeService.class, "ERRO_DEFININDO_TABELA", new Object[] { inPessoaId }));
			throw se;
		}
	}

	/**
	 * Localiza a tabela de mensalidade vigente na data de vencimento, de
	 * pessoa física ou de pessoa jurídica conforme o número de funcionários.
	 */
	protected static TabelaMensalidade definirTabela(final int numeroFuncionarios, final Calendar dataVencimento,
			final ServiceData serviceData) throws BusinessException {
		List result = null;
		try {

			// se o parâmetro numeroFuncionarios for igual a PESSOA_FISICA então essa guia é para uma pessoa física
			if (numeroFuncionarios == PESSOA_FISICA) {
				final Criteria crit = serviceData.getCurrentSession().createCriteria(TabelaMensalidadeFisica.class);
				// Both bounds are inclusive: a table in force from 1 Jan to 31 Dec matches a due
				// date of 31 Dec.
				crit.add(Expression.le("inicioVigencia", dataVencimento));
				crit.add(Expression.ge("finalVigencia", dataVencimento));
				result = crit.list();
				if (result.size() == 0) {
					// An empty result raises a message that carries the formatted due date.
					throw new ServiceException(MessageList.create(CalcularMensalidadeService.class, "TABELA_FISICA_NAO_ENCONTRADA",
							new Object[] { (CalendarUtils.formatDate(dataVencimento)) }));
				}
			} else {
				final Criteria crit = serviceData.getCurrentSession().createCriteria(TabelaMensalidadeJuridica.class);
				crit.add(Expression.le("inicioVigencia", dataVencimento));
				crit.add(Expression.ge("finalVigencia", dataVencimento));
				// The employee range is inclusive too. For example, 15 employees matches a table
				// with numeroFuncionariosInicial 11 and numeroFuncionariosFinal 20, and also one
				// with 15 to 15.
				crit.add(Expression.le("numeroFuncionariosInicial", numeroFuncionarios));
				crit.add(Expression.ge("numeroFuncionariosFinal", numeroFuncionarios));
				result = crit.list();
				if (result.size() == 0) {
					throw new ServiceException(MessageList.create(CalcularMensalidadeService.class, "TABELA_JURIDICA_NAO_ENCONTRADA",
							new Object[] { (CalendarUtils.formatDate(dataVencimento)), numeroFuncionarios }));
				}
			}
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}
		// When several tables overlap, the first row returned is used, since the criteria set no
		// order.
		return (TabelaMensalidade) result.get(0);
	}
}
