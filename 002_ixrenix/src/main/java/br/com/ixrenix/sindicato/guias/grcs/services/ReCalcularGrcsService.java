/*
 * Recalculates the value of an unpaid GRCS charge document and, when the value changes, writes the
 * new value to the document and to its first financial entry (Lancamento). execute delegates the
 * calculation to CalcularGrcsService on the same entity and compares the document value before and
 * after. It then adds an info message and puts GUIA_RECALCULADA or GUIA_NAO_RECALCULADA in the
 * output data. definirTabela separately looks up the GRCS rate table for a person and year, using
 * the natural-person table or the legal-person table bracketed by share capital.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcs;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsFisica;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsJuridica;

import java.math.BigDecimal;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

/**
 * Service responsável por executar a regra de recalcular a GRCS
 *
 */
public class ReCalcularGrcsService extends ServiceBasic {

	/** Nome do serviço */
	public static String SERVICE_NAME = "ReCalcularGrcsService";

	/**
	 * Argument key under which execute expects the IEntity of the DocumentoGrcs to recalculate.
	 */
	public static String GRCS = "grcs";

	/**
	 * Boolean result put in the output data when the document and its entry were updated.
	 */
	public static boolean GUIA_RECALCULADA = true;

	/**
	 * Boolean result put in the output data when the document was already paid or its value did
	 * not change.
	 */
	public static boolean GUIA_NAO_RECALCULADA = false;

	/**
	 * Retorna o nome do serviço
	 * {@inheritDoc}
	 */
	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		log.debug("::Iniciando execução do servico ReCalculaGRCSService");

		try {
			log.debug("Preparando os argumentos");
			// The argument is cast without a check; a value of another type fails with a
			// ClassCastException, reported by the generic catch as an internal error.
			IEntity<DocumentoGrcs> grcs = ((IEntity<DocumentoGrcs>) serviceData.getArgumentList().getProperty(GRCS));

			DocumentoGrcs oGrcs = grcs.getObject();

			log.debug("Verificando se a guia já foi recebida");
			// A non-null, non-zero valorPago counts as already paid; signum is used, so 0 and 0.00
			// both count as unpaid.
			if ((oGrcs.getValorPago() != null) && (oGrcs.getValorPago().signum() != 0)) {
				this.addInfoMessage(serviceData, "ERRO_GRCS_QUITADA", new Object[]{oGrcs.getContrato().toString()});
				log.debug("::Fim da execução do serviço");
				serviceData.getOutputData().add(GUIA_NAO_RECALCULADA);
			} else {
				log.debug("Calculando o novo valor da");
				// The old value must be captured before the calculation, because the comparison
				// below reads the value back from this same oGrcs object after CalcularGrcsService
				// runs on the same entity.
				BigDecimal oldValue = oGrcs.getValor();

				ServiceData calcularGrcs = new ServiceData(CalcularGrcsService.SERVICE_NAME, null);
				calcularGrcs.getArgumentList().setProperty(CalcularGrcsService.GRCS, grcs);
				this.getServiceManager().execute(calcularGrcs);

				log.debug("Verificando se o valor foi alterador e será necessário alterar o lançamento da guia");
				// compareTo ignores scale, so 150.0 and 150.00 are treated as unchanged.
				if (oGrcs.getValor().compareTo(oldValue) == 0) {
					log.debug("A guia não precisa ser recalculada");
					this.addInfoMessage(serviceData, "GRCS_NAO_RECALCULADA", new Object[]{oGrcs.getContrato().toString()});
					log.debug("::Fim da execução do serviço");
					serviceData.getOutputData().add(GUIA_NAO_RECALCULADA);
				} else {
					log.debug("A guia e seus movimentos são alterados.");
					BigDecimal novoValor = oGrcs.getValor();
					// Only the first entry of the lancamentos collection is updated, and both its
					// value and its balance are reset to the new document value.
					IEntity<Lancamento> lancamento = grcs.getProperty("lancamentos").getValue().getAsEntityCollection().getFirst();
					Lancamento oLancamento = lancamento.getObject();
					oLancamento.setValor(novoValor);
					oLancamento.setSaldo(novoValor);

					log.debug("Gravando a guia com o novo valor");
					// The document is saved before its entry, each through UtilsCrud.update with
					// the same serviceData.
					UtilsCrud.update(getServiceManager(), grcs, serviceData);

					log.debug("Gravando o grupo com o novo valor");
					UtilsCrud.update(getServiceManager(), lancamento, serviceData);

					// The message carries the document text and the old and new values formatted
					// by DecimalUtils.
					this.addInfoMessage(serviceData, "GRCS_RECALCULADA", new Object[]{oGrcs.toString(), DecimalUtils.formatBigDecimal(oldValue), DecimalUtils.formatBigDecimal(oGrcs.getValor())});
					log.debug("::Fim da execução do serviço");
					serviceData.getOutputData().add(GUIA_RECALCULADA);
				}
			}

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

	}

	/**
	 * Returns the GRCS table for the person and exercicio. A Fisica person matches
	 * TabelaGrcsFisica by year only; otherwise the Juridica capitalSocial must lie between
	 * capitalInicial and capitalFinal inclusive, so a capital of 50000 matches a row with bounds
	 * 10000 and 100000. When several rows match, the first one returned is used.
	 */
	@SuppressWarnings("unchecked")
	protected static TabelaGrcs definirTabela(Pessoa pessoa, int exercicio, ServiceData serviceData) throws BusinessException {
		List resultado = null;
		try {
			// Verifica se é física
			if (pessoa.isFisica()) {
				// Cria um critério de comparação sobre a Grcs
				Criteria crif = serviceData.getCurrentSession().createCriteria(TabelaGrcsFisica.class);
				// Restrição de exercício
				crif.add(Expression.eq("exercicio", exercicio));
				// Executa a consulta no banco de dados
				resultado = crif.list();
			} else {
				// Cria um critério de comparação sobre a Grcs
				Criteria crij = serviceData.getCurrentSession().createCriteria(TabelaGrcsJuridica.class);
				// Restrição de exercício
				crij.add(Expression.eq("exercicio", exercicio));
				// Restrição de base
				crij.add(Expression.le("capitalInicial", pessoa.getAsJuridica().getCapitalSocial()));
				crij.add(Expression.ge("capitalFinal", pessoa.getAsJuridica().getCapitalSocial()));
				resultado = crij.list();
			}
			// Se não houve nenhum objeto, aborta.
			if (resultado.size() == 0) throw new ServiceException(MessageList.create(ReCalcularGrcsService.class, "TABELA_GRCS_NAO_ENCONTRADA", new Object[]{exercicio}));
		} catch (BusinessException e) {
			e.getErrorList().add(new BusinessMessage(ReCalcularGrcsService.class, "ERRO_DEFININDO_TABELA_GRCS", new Object[]{pessoa.toString()}));
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped as a single internal error, followed by the same
			// table-definition message.
			ServiceException se = new ServiceException(MessageList.createSingleInternalError(e));
			se.getErrorList().add(new BusinessMessage(ReCalcularGrcsService.class, "ERRO_DEFININDO_TABELA_GRCS", new Object[]{pessoa.toString()}));
			throw se;
		}

		// Retorna o objeto
		return (TabelaGrcs) resultado.get(0);
	}
}
