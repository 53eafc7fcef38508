/*
 * Lists the ContratoSindicato contracts that would still get a GRCS guide for one exercise year,
 * as VerificarGrcsBean rows sorted by person name. execute reads the year, the guide type and an
 * optional CPF/CNPJ from the argument list. It builds QueryCondiction filters: an active contract,
 * a category flagged to generate guides, and a last guide on or before 31 December of that year or
 * no guide at all. It then adds an HQL where clause that limits the person type, drops persons who
 * already have a DocumentoGrcs for that year, and drops persons who start after year end. The
 * query runs through QueryService, and the resulting list is appended to the caller's output data.
 * getTiposGuia supplies the two guide types for a select box.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;

/**
 * Classe que visualiza as Grcs que serão geradas.
 */
public class VerificarGrcsService extends ServiceBasic {

	public static final String SERVICE_NAME = "VerificarGrcsService";

	public static final String IN_EXERCICIO = "exercicio";

	public static final String IN_TIPO_GUIA = "tipoGuia";

	public static final String IN_CPF_CNPJ = "cpfCnpj";

	public static final int TIPO_GUIA_AUTONOMO = 1;

	public static final int TIPO_GUIA_EMPREGADOR = 2;

	public String getServiceName() {
		return SERVICE_NAME;
	}

	@SuppressWarnings("unchecked")
	public void execute(final ServiceData serviceData) throws ServiceException {

		try {
			log.debug("Preparando os argumentos");

			// exercicio and tipoGuia are cast to Integer and unboxed to int, so a null value for
			// either ends in the generic catch as an internal error.
			final int inExercicio = (Integer) serviceData.getArgumentList().getProperty(IN_EXERCICIO);
			// The empty default means no document filter is added and the guide type passed in is
			// kept.
			String inCpfCnpj = "";

			if (serviceData.getArgumentList().containsProperty(IN_CPF_CNPJ)) {
				inCpfCnpj = (String) serviceData.getArgumentList().getProperty(IN_CPF_CNPJ);
			}

			int inTipoGuia = (Integer) serviceData.getArgumentList().getProperty(IN_TIPO_GUIA);

			log.debug("Buscando contrato");
			// The year-end cutoff serves two checks: the last-guide date here and the person's
			// start date in the HQL below. For example, exercicio 2009 gives 31 Dec 2009.
			final Calendar limiteExercicio = CalendarUtils.getCalendar(inExercicio, Calendar.DECEMBER, 31);
			final List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();

			QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(), ContratoSindicato.class,
					"inativo", QueryCondiction.OPERATOR_NOT_EQUAL, "true", "");
			condictions.add(condiction);

			condiction = new QueryCondiction(getServiceManager().getEntityManager(), ContratoSindicato.class,
					"contratoSindicatoCategoria.gerarGrcs", QueryCondiction.OPERATOR_EQUAL, "true", "");
			condictions.add(condiction);

			condiction = new QueryCondiction(getServiceManager().getEntityManager(), ContratoSindicato.class, "dataUltimaGrcs",
					QueryCondiction.OPERATOR_LESS_EQUAL, CalendarUtils.formatDate(limiteExercicio), "");
			// setOpenPar here and setClosePar on the null test wrap the two dataUltimaGrcs tests
			// in one parenthesis joined by OR. The whole group, (dataUltimaGrcs <= cutoff OR
			// dataUltimaGrcs is null), is then ANDed with the other filters.
			condiction.setOpenPar(true);
			condictions.add(condiction);

			// o contrato que nunca teve guia tambem e elegivel
			condiction = new QueryCondiction(getServiceManager().getEntityManager(), ContratoSindicato.class, "dataUltimaGrcs", QueryCondiction.OPERATOR_NULL, "", "");
			condiction.setInitOperator(QueryCondiction.INIT_OR);
			condiction.setClosePar(true);
			condictions.add(condiction);

			if (!StringUtils.isEmpty(inCpfCnpj)) {
				condictions.add(new QueryCondiction(getServiceManager().getEntityManager(), ContratoSindicato.class, "pessoa.documento",
						QueryCondiction.OPERATOR_EQUAL, inCpfCnpj, ""));
				// A document overrides the tipoGuia argument. An 11-character value is taken as a
				// CPF and gives the autonomous type, and any other length gives employer. For
				// example, "11222333000181" has 14 characters and so gives employer.
				if (inCpfCnpj.length() == 11)
					inTipoGuia = TIPO_GUIA_AUTONOMO;
				else
					inTipoGuia = TIPO_GUIA_EMPREGADOR;
			}

			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ContratoSindicato.class);
			sd
					.getArgumentList()
					.setProperty(
							QueryService.IN_QUERY_SELECT,
							"new br.com.ixrenix.sindicato.guias.grcs.services.VerificarGrcsBean(entity.id,entity.contratoSindicatoCategoria.nome,entity.pessoa.nome)");
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.pessoa.nome");

			String tipoGuiaSql = "";
			// A type other than 1 or 2 leaves tipoGuiaSql empty, which means no Fisica/Juridica
			// restriction. Each non-empty fragment ends in "and" so the exclusion clause can
			// follow it.
			switch (inTipoGuia) {
			case TIPO_GUIA_AUTONOMO:
				tipoGuiaSql = "entity.pessoa in (select f.id from Fisica f) and";
				break;
			case TIPO_GUIA_EMPREGADOR:
				tipoGuiaSql = "entity.pessoa in (select j.id from Juridica j) and";
				break;
			}

			// The year is concatenated as a bare number and the cutoff as a quoted SQL date. A
			// person who already has a DocumentoGrcs in that year is excluded even if another of
			// their contracts has no guide yet.
			sd
					.getArgumentList()
					.setProperty(
							QueryService.IN_QUERY_HQLWHERE,
							tipoGuiaSql
									+ " entity.pessoa.id not in (select pessoa.id from DocumentoGrcs grcs inner join grcs.contrato.pessoa pessoa where grcs.exercicio = "
									+ inExercicio + ") and entity.pessoa.dataInicial<='" + CalendarUtils.formatToSQLDate(limiteExercicio)
									+ "'");
			getServiceManager().execute(sd);

			List<VerificarGrcsBean> beanList = (List<VerificarGrcsBean>) sd.getOutputData(QueryService.OUT_OBJECT_LIST);

			// Only the bean list is added to the caller's output, so callers read it as the first
			// output.
			serviceData.getOutputData().add(beanList);

		} catch (BusinessException e) {
			// A BusinessException keeps its own error list, while any other exception is wrapped
			// as a single internal error.
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}
	}

	/**
	 * The list holds two entries, autonomous (1) and employer (2), whose values match the switch
	 * in execute.
	 */
	public static List<SelectItem> getTiposGuia() {
		final List<SelectItem> result = new ArrayList<SelectItem>(3);
		result.add(new SelectItem(TIPO_GUIA_AUTONOMO, "Autônomo"));
		result.add(new SelectItem(TIPO_GUIA_EMPREGADOR, "Empregador"));
		return result;
	}
}
