/*
 * Base service for the GRCS services. Its own execute does nothing; what it provides is the
 * protected definirTabela, which looks up the fee table for a person and an exercicio through a
 * Hibernate Criteria on the ServiceData's current session. Physical persons are matched by
 * exercicio only, while legal persons are also matched by the capital band that contains their
 * share capital.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcs;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsFisica;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsJuridica;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

/**
 * serviço básico para todos os serviços de grcs
 */
public class GrcsServiceBasic extends ServiceBasic {

	// nome do serviço 
	public static String SERVICE_NAME = "GrcsServiceBasic";
	
	/**
	 * Retorna o nome do serviço
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
	 */
	public String getServiceName() {
		return SERVICE_NAME;
	}

	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(br.com.ixrenix.framework.core.service.ServiceData)
	 */
	public void execute(ServiceData serviceData) throws ServiceException {
	}
	
	/**
	 * Retorna a tabela de GRCS para o exercicio em questao 
	 *
	 */
	protected TabelaGrcs definirTabela(Pessoa pessoa, int exercicio, ServiceData serviceData) throws BusinessException  {
		
		//tabela a ser retornada..
		List result = null;
		
		try {
			
			// Condicao para exercicio igual parametro e igualar tipo do contribuinte
			if(pessoa.isFisica()) {
				// For a physical person, any TabelaGrcsFisica row of the exercicio qualifies.
				Criteria crif = serviceData.getCurrentSession().createCriteria(TabelaGrcsFisica.class);
				crif.add(Expression.eq("exercicio", exercicio));
				result = crif.list();
			}
			else {
				Criteria crij = serviceData.getCurrentSession().createCriteria(TabelaGrcsJuridica.class);
				crij.add(Expression.eq("exercicio", exercicio));
				// Both bounds are inclusive: a share capital of 50000 matches a row with
				// capitalInicial 10000 and capitalFinal 50000.
				crij.add(Expression.le("capitalInicial", pessoa.getAsJuridica().getCapitalSocial()));
				crij.add(Expression.ge("capitalFinal", pessoa.getAsJuridica().getCapitalSocial()));				
				result = crij.list();
			}			
			// No matching row raises TABELA_GRCS_NAO_ENCONTRADA; that error then passes through
			// one of the catch blocks below, and both of them add ERRO_DEFININDO_TABELA_GRCS
			// naming the person.
			if (result.size() == 0) {
				throw new ServiceException(MessageList.create(GrcsServiceBasic.class, "TABELA_GRCS_NAO_ENCONTRADA", exercicio));
			}
		} catch (BusinessException e) {
			// Business errors are rethrown with their own list plus this context message.
			e.getErrorList().add(new BusinessMessage(GrcsServiceBasic.class, "ERRO_DEFININDO_TABELA_GRCS", pessoa.toString()));
			throw e;
		} catch (Exception e) {
			// Any other exception becomes an internal error that carries the same context message.
			ServiceException se = new ServiceException(MessageList.createSingleInternalError(e));
			se.getErrorList().add(new BusinessMessage(GrcsServiceBasic.class, "ERRO_DEFININDO_TABELA_GRCS", pessoa.toString()));
			throw se;
		}
		// With several matching rows, the first in list order is returned; the criteria set no
		// ordering.
		return (TabelaGrcs)result.get(0);
	}
}
