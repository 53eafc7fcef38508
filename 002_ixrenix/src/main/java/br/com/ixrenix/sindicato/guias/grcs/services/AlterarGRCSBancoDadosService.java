/*
 * Declares a service extending GrcsServiceBasic that reports the name held in SERVICE_NAME and
 * defines the argument key strings CONTRATO_SINDICATO through VENCIMENTO. Its execute writes a
 * single debug log entry and reads no arguments.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

public class AlterarGRCSBancoDadosService extends GrcsServiceBasic 
{
	
	public static String SERVICE_NAME = "AlterarGRCSBancoDadosService";
	
	public static String CONTRATO_SINDICATO = "contrato";
	
	public static String MOVIMENTO_AGENDADO = "agendamento";
	
	public static String ENTIDADE_SINDICAL = "entidade";
	
	public static String EXERCICIO_INT  = "exercicio";
	
	public static String VENCIMENTO = "vencimento";
	
	@Override
	public String getServiceName() 
	{
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException 
	{
		log.debug("::Iniciando execução do servico CreateGRCSService");
	}

}
