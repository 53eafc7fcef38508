/*
 * Computes the value of a DocumentoGrcs passed in the argument list. It picks the rate table that
 * matches the holder's kind and the document's exercicio, asks that table for the amount, and
 * stores both on the document before returning the same entity as output. Juridica holders with a
 * null or zero capital social skip the table lookup and get a null table and a zero value.
 * definirTabela queries the current Hibernate session through Criteria.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcs;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsFisica;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsJuridica;

import java.math.BigDecimal;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

public class CalcularGrcsService extends ServiceBasic {
    public static String SERVICE_NAME = "CalcularGrcsService";

    public static String GRCS = "grcs";

    public String getServiceName() {
        return SERVICE_NAME;
    }

    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando execução do servico ReCalculaGRCSService");
        try {
            log.debug("Preparando os argumentos");
            // The argument is an IEntity wrapper whose getObject must be a DocumentoGrcs; if it is
            // not, the cast throws and control ends in the generic catch below.
            final IEntity grcs = (IEntity) serviceData.getArgumentList().getProperty(GRCS);

            final DocumentoGrcs oGrcs = (DocumentoGrcs) grcs.getObject();

            log.debug("Verificando se a guia é para Juridica ou Fisica");
            if (oGrcs.getContrato().getPessoa().isJuridica()) {
                log.debug("Verificando se a guia é SEM VALOR, verificando se tem um capital social definido");
                // The null check comes first so that floatValue is never called on a null capital;
                // both a null and a zero capital lead to the zero-value branch.
                if ((oGrcs.getContrato().getPessoa().getAsJuridica().getCapitalSocial() != null)
                        && (oGrcs.getContrato().getPessoa().getAsJuridica().getCapitalSocial().floatValue() != 0)) {
                    log.debug("Definindo a tabela Grcs apropriada para Juridica");
                    // The table has to be set before the next statement, because
                    // calcularRecolhimento is reached through getTabelaGRCS.
                    oGrcs.setTabelaGRCS(definirTabela(oGrcs.getContrato().getPessoa(), oGrcs.getExercicio(),
                            serviceData));
                    log.debug("Definindo a alíquota e o valor da Guia");
                    // Passes the capital social and the Pessoa's getDataInicial to the table's
                    // calcularRecolhimento; the result becomes the document's value.
                    oGrcs.setValor(oGrcs.getTabelaGRCS().getAsJuridica().calcularRecolhimento(
                            oGrcs.getContrato().getPessoa().getAsJuridica().getCapitalSocial(),
                            oGrcs.getContrato().getPessoa().getDataInicial()));
                }
                else {
                    log.debug("Definindo Valor ZERO para a guia");
                    oGrcs.setTabelaGRCS(null);
                    oGrcs.setValor(BigDecimal.ZERO);
                }
            }
            else {
                log.debug("Definindo a tabela Grcs apropriada para Fisica");
                oGrcs.setTabelaGRCS(definirTabela(oGrcs.getContrato().getPessoa(), oGrcs.getExercicio(), serviceData));
                log.debug("Definindo a alíquota e o valor da Guia");
                // This branch bases the value on the contract's getDataInicio, not on the Pessoa's
                // getDataInicial used in the juridica branch.
                oGrcs.setValor(oGrcs.getTabelaGRCS().getAsFisica().calcularRecolhimento(oGrcs.getContrato().getDataInicio()));
            }
            log.debug("::Fim da execução do serviço");

            // The same entity received as input, now changed in memory, is added to the output;
            // nothing here writes it to the database.
            serviceData.getOutputData().add(grcs);
        } catch (final BusinessException e) {
            // Errors that carry a message list are rethrown with that list, which can include
            // ERRO_DEFININDO_TABELA_GRCS added by definirTabela; any other exception is wrapped as
            // a single internal error.
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } catch (final Exception e) {
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /**
     * @return a Tabela do Grcs a ser utilizada
     */
    protected static TabelaGrcs definirTabela(final Pessoa pessoa, final int exercicio, ServiceData serviceData)
            throws BusinessException {
        // Fisica holders are filtered by exercicio only; for others the capital must also lie
        // between capitalInicial and capitalFinal inclusive (le and ge). For example, a capital of
        // 50000 matches a row with capitalInicial 10000 and capitalFinal 100000 in the same
        // exercicio.
        List result = null;
        try {
            if (pessoa.isFisica()) {
                final Criteria crif = serviceData.getCurrentSession().createCriteria(TabelaGrcsFisica.class);
                crif.add(Expression.eq("exercicio", exercicio));
                result = crif.list();
            } else {
                final Criteria crij = serviceData.getCurrentSession().createCriteria(TabelaGrcsJuridica.class);
                crij.add(Expression.eq("exercicio", exercicio));
                crij.add(Expression.le("capitalInicial", pessoa.getAsJuridica().getCapitalSocial()));
                crij.add(Expression.ge("capitalFinal", pessoa.getAsJuridica().getCapitalSocial()));
                result = crij.list();
            }
            // When no row matches, a TABELA_GRCS_NAO_ENCONTRADA message is raised with the
            // exercicio and either the formatted capital or, for fisica holders, an empty string.
            if (result.size() == 0) {
                throw new ServiceException(MessageList.create(CalcularGrcsService.class,
                        "TABELA_GRCS_NAO_ENCONTRADA", new Object[]{exercicio,
                                pessoa.isFisica() ? "" : DecimalUtils.formatBigDecimal(pessoa.getAsJuridica().getCapitalSocial())}));
            }
        } catch (final BusinessException e) {
            // The same exception object is rethrown after ERRO_DEFININDO_TABELA_GRCS naming the
            // Pessoa is appended to its list, so callers see both the cause and the context.
            e.getErrorList().add(
                    new BusinessMessage(CalcularGrcsService.class, "ERRO_DEFININDO_TABELA_GRCS",
                            new Object[]{pessoa.toString()}));
            throw e;
        } catch (final Exception e) {
            final ServiceException se = new ServiceException(MessageList.createSingleInternalError(e));
            se.getErrorList().add(
                    new BusinessMessage(CalcularGrcsService.class, "ERRO_DEFININDO_TABELA_GRCS",
                            new Object[]{pessoa.toString()}));
            throw se;
        }
        // When several rows match, the first element of the query result is used; the Criteria
        // sets no ordering.
        return (TabelaGrcs) result.get(0);
    }
}
