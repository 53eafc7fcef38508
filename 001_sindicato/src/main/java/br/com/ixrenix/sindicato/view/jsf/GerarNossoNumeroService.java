/*
 * Assigns a new nosso número to every title in the list it receives and marks each title with a
 * fixed occurrence. It reaches the billing-document manager through the remittance service's
 * provider, then the bank manager, both chosen from the first title's cedente, and applies them to
 * all titles. The list is therefore expected to share one cedente and one bank. Each title is
 * updated separately through UtilsCrud using the same serviceData.
 */
package br.com.ixrenix.sindicato.view.jsf;

import br.com.ixrenix.financeiro.documento.cobranca.services.GerarDocumentoCobrancaRemessaService;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.GerenciadorDocumentoTitulo;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.IGerenciadorBanco;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.IProvedorBanco;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.Ocorrencia;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

public class GerarNossoNumeroService extends ServiceBasic {

	public static final String SERVICE_NAME = "GerarNossoNumeroService";

	public static final String IN_TITULOS = "titulos";

	@Override
	public String getServiceName() {

		return GerarNossoNumeroService.SERVICE_NAME;
	}

	@SuppressWarnings("unchecked")
	public void execute(final ServiceData serviceData) throws ServiceException {

		this.log.debug("::Iniciando execução do servico " + GerarNossoNumeroService.SERVICE_NAME);

		try {

			this.log.debug("Preparando os argumentos");

			final IEntityList<DocumentoTitulo> inTitulos = (IEntityList<DocumentoTitulo>) serviceData.getArgumentList()
					.getProperty(GerarNossoNumeroService.IN_TITULOS);

			// The remittance service is used here only to reach its document-billing provider; its
			// own execute is not called.
			final GerarDocumentoCobrancaRemessaService svc = (GerarDocumentoCobrancaRemessaService) getServiceManager()
					.getServiceByName("GerarDocumentoCobrancaRemessaService");

			// The manager name comes from the first title's cedente, and the cast assumes that
			// name resolves to a GerenciadorDocumentoTitulo.
			final GerenciadorDocumentoTitulo gerenciadorDocumentoTitulo = (GerenciadorDocumentoTitulo) svc
					.getProvedorDocumentoCobranca()
					.retrieveGerenciadorDocumentoCobranca(
							inTitulos.getFirst().getObject().getCedente().getNomeGerenciadorDocumento());

			final IProvedorBanco provedorBanco = gerenciadorDocumentoTitulo.getProvedorBanco();

			final IGerenciadorBanco gerenciadorBanco = provedorBanco
					.retrieveGerenciadorBanco(inTitulos.getFirst().getObject().getCedente().getContaBancaria().getBanco().getCodigo());

			// Looks up the Ocorrencia whose codigo is '1001' and uses the first match for every
			// title in the loop.
			final Ocorrencia ocorrencia = UtilsCrud
					.objectList(getServiceManager(), Ocorrencia.class, "entity.codigo = '1001'", serviceData)
					.get(0);

			for (final IEntity<DocumentoTitulo> titulo : inTitulos) {

				final DocumentoTitulo oTitulo = titulo.getObject();

				// The bank manager formats the number from the entity wrapper rather than the
				// plain object, and the result is stored as numeroDocumento.
				oTitulo.setNumeroDocumento(gerenciadorBanco.formatarNossoNumero(titulo, serviceData));
				
				oTitulo.setUltimaOcorrencia(ocorrencia);
				
				UtilsCrud.update(getServiceManager(), titulo, serviceData);

			}

		} catch (final BusinessException e) {

			this.log.fatal(e.getErrorList());

			// Business errors keep their message list, while any other exception is reduced to a
			// single internal error below, so callers only ever receive ServiceException.
			throw new ServiceException(e.getErrorList());

		} catch (final Exception e) {

			this.log.fatal(e.getMessage());

			throw new ServiceException(MessageList.createSingleInternalError(e));
		}

	}

}
