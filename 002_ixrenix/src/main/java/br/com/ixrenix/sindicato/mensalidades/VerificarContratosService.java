/*
 * Lists the contracts due for a monthly fee in a given month and attaches the computed fee to
 * each. It builds query conditions that keep contracts whose last fee date falls in the month
 * before the requested one or is unset, whose category generates fees and that are not inactive,
 * with an optional limit to one person document. QueryService runs the query and returns
 * VerificarMensalidadeBean objects ordered by person name. CalcularMensalidadeService is then
 * called once per bean to fill in the value and the employee count, and the filled list is added
 * to this service's output data.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VerificarContratosService extends ServiceBasic {
	public static final String SERVICE_NAME = "VerificarContratoService";
	public static final String IN_MES = "mes";
	public static final String IN_ANO = "ano";
	public static final String IN_CPF_CNPJ = "cpfCnpj";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		try {

			// buscar todos os contratos cuja data da última mensalidade está
			// no mês anterior ou é nula

			log.debug("Preparando os argumentos");

			// mes and ano are required; a missing or non-Integer value throws on the cast or the
			// unboxing and ends up as an internal error through the generic catch.
			int inMes = (Integer) serviceData.getArgumentList().getProperty(
					IN_MES);
			int inAno = (Integer) serviceData.getArgumentList().getProperty(
					IN_ANO);

			// The document filter is optional; when it is absent or empty, no condition on
			// pessoa.documento is added.
			String inCpfCnpj = "";

			if (serviceData.getArgumentList().containsProperty(IN_CPF_CNPJ)) {
				inCpfCnpj = (String) serviceData.getArgumentList().getProperty(
						IN_CPF_CNPJ);
			}

			log.debug("Buscando contratos");

			// The period is the whole month before the requested one, with months in Calendar's
			// zero-based form. January (0) wraps to December of the previous year. For inMes = 2
			// the start is day 1 of month 1, and the end, taken from getActualMaximum, is day 28
			// or 29 depending on the year.
			Calendar queryPeriodoInicial = CalendarUtils.getCalendar(
					(inMes == 0 ? inAno - 1 : inAno),
					(inMes == 0 ? Calendar.DECEMBER : inMes - 1),
					1);
			Calendar queryPeriodoFinal = CalendarUtils.getCalendar(
					queryPeriodoInicial.get(Calendar.YEAR),
					queryPeriodoInicial.get(Calendar.MONTH),
					queryPeriodoInicial.getActualMaximum(Calendar.DAY_OF_MONTH));

			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			// Condition values are passed as text, so the dates go through formatDate and the
			// boolean flags are written as "true".
			QueryCondiction condiction = new QueryCondiction(
					getServiceManager().getEntityManager(),
					ContratoSindicato.class, "dataUltimaMensalidade",
					QueryCondiction.OPERATOR_BETWEEN,
					CalendarUtils.formatDate(queryPeriodoInicial),
					CalendarUtils.formatDate(queryPeriodoFinal));

			// The opening parenthesis here and the closing one on the null test group the BETWEEN
			// and IS NULL pair, so the AND conditions that follow apply to both alternatives.
			condiction.setOpenPar(true);
			condictions.add(condiction);

			condiction = new QueryCondiction(getServiceManager()
					.getEntityManager(), ContratoSindicato.class,
					"dataUltimaMensalidade", QueryCondiction.OPERATOR_NULL, "",
					"");
			condiction.setInitOperator(QueryCondiction.INIT_OR);
			condiction.setClosePar(true);
			condictions.add(condiction);

			// Only contracts whose category has gerarMensalidade set and that are not marked
			// inativo stay in the result.
			condiction = new QueryCondiction(getServiceManager()
					.getEntityManager(), ContratoSindicato.class,
					"contratoSindicatoCategoria.gerarMensalidade",
					QueryCondiction.OPERATOR_EQUAL, "true", "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);

			condiction = new QueryCondiction(
					getServiceManager().getEntityManager(),
					ContratoSindicato.class, "inativo",
					QueryCondiction.OPERATOR_NOT_EQUAL, "true", "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);

			if (!StringUtils.isEmpty(inCpfCnpj)) {
				condictions.add(new QueryCondiction(getServiceManager()
						.getEntityManager(), ContratoSindicato.class,
						"pessoa.documento", QueryCondiction.OPERATOR_EQUAL,
						inCpfCnpj, ""));
			}

			log.debug("Executando a consulta");
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME,
					serviceData);

			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE,
					ContratoSindicato.class);
			// The select expression builds one VerificarMensalidadeBean per contract from the
			// contract id, person id and name, category name and last fee date, so the output list
			// holds beans rather than entities.
			sd.getArgumentList()
					.setProperty(
							QueryService.IN_QUERY_SELECT,
							"new br.com.ixrenix.sindicato.mensalidades.VerificarMensalidadeBean(entity.id,entity.pessoa.id,entity.pessoa.nome,entity.contratoSindicatoCategoria.nome,entity.dataUltimaMensalidade)");

			sd.getArgumentList().setProperty(
					QueryService.IN_QUERY_CONDICTIONS, condictions);

			sd.getArgumentList().setProperty(
					QueryService.IN_ORDER_EXPRESSION_OPT, "entity.pessoa.nome");

			getServiceManager().execute(sd);

			@SuppressWarnings("unchecked")
			List<VerificarMensalidadeBean> beanList = (List<VerificarMensalidadeBean>) sd
					.getOutputData(QueryService.OUT_OBJECT_LIST);

			// Each fee is computed with the person id and a due date on day 1 of the requested
			// month itself, not the earlier month used in the query; for inMes = 0 this is the
			// first of January of inAno.
			for (VerificarMensalidadeBean bean : beanList) {
				ServiceData sdCalcularMensalidade = new ServiceData(
						"CalcularMensalidadeService", serviceData);
				sdCalcularMensalidade.getArgumentList().setProperty(
						"pessoaId",
						bean.getPessoaId());
				sdCalcularMensalidade.getArgumentList().setProperty(
						"dataVencimento",
						CalendarUtils.getCalendar(inAno, inMes,1));
				getServiceManager().execute(sdCalcularMensalidade);
				// Both outputs are cast directly, so each bean receives whatever the calculation
				// service stored under these keys.
				bean.setValor((BigDecimal) sdCalcularMensalidade
						.getOutputData(CalcularMensalidadeService.OUT_VALOR));
				bean.setNumeroFuncionarios((Integer) sdCalcularMensalidade
						.getOutputData(CalcularMensalidadeService.OUT_NUMERO_FUNCIONARIOS));
			}

			serviceData.getOutputData().add(beanList);

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());

			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());

			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

	}
}
