/*
 * Finds one person and delegates to ListarLancamentoService to list the lancamentos of all of that
 * person's contracts. The person comes either from the pessoa argument, re-read in the current
 * session and, when escritorioContabilId is given, checked against that office, or from a lookup
 * by the document number with its non-digits removed. A document that matches no one yields an
 * empty list, not an error. The date, situation and cost-item filters are passed through
 * unchanged.
 */
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;

/**
 * A posicao financeira de uma pessoa para o site: os lancamentos dos seus contratos,
 * por ListarLancamentoService. Argumentos: documento (CPF/CNPJ) ou escritorioContabilId
 * mais pessoa (Pessoa ou IEntity, que deve pertencer ao escritorio); dataInicial,
 * dataFinal, situacao e itemCustoIds como em ListarLancamentoService; applicationUser
 * (opcional, nao usado). Saida 0: IEntityList de Lancamento (vazia para um documento
 * nao cadastrado).
 */
public class ListarPosicaoContratoService extends ServiceBasic {
    /**
     * The name under which the service manager finds this service.
     */
    public static final String SERVICE_NAME = "ListarPosicaoContratoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        // Punctuation is stripped before the lookup, so a formatted input such as 12.345-6 is
        // searched as 123456.
        String documento = StringUtils.removeNonDigit((String) serviceData.getArgumentList().getProperty("documento"));
        // Read as Number, so either an Integer or a Long argument is accepted and compared as a
        // long.
        Number escritorioContabilId = (Number) serviceData.getArgumentList().getProperty("escritorioContabilId");
        Object argPessoa = serviceData.getArgumentList().getProperty("pessoa");
        if (argPessoa instanceof IEntity)
            argPessoa = ((IEntity<?>) argPessoa).getObject();

        Pessoa pessoa;
        try {
            // A given person takes priority over documento, which is then ignored.
            if (argPessoa != null) {
                // Rele a pessoa nesta sessao para conferir o escritorio gravado.
                pessoa = (Pessoa) serviceData.getCurrentSession().get(Pessoa.class, ((Pessoa) argPessoa).getId());
                // The office check runs only when escritorioContabilId is given. A person missing
                // from the database, a person with no office, or a person with a different office
                // id all fail it. Without an office id, a person that is not found falls through
                // to the empty result.
                if (escritorioContabilId != null && (pessoa == null || pessoa.getEscritorioContabil() == null
                        || pessoa.getEscritorioContabil().getId() != escritorioContabilId.longValue()))
                    throw new ServiceException(MessageList.create(ListarPosicaoContratoService.class, "PESSOA_NAO_PERTENCE_ESCRITORIO",
                            ((Pessoa) argPessoa).getNome(), escritorioContabilId.longValue()));
            } else if (documento != null && !documento.isEmpty()) {
                // If more than one person has the same document, the first row returned is used;
                // no order is specified.
                List<Pessoa> pessoas = serviceData.getCurrentSession()
                        .createQuery("select p from " + Pessoa.class.getName() + " p where p.documento = :documento")
                        .setParameter("documento", documento).list();
                pessoa = pessoas.isEmpty() ? null : pessoas.get(0);
            } else
                throw new ServiceException(MessageList.create(ListarPosicaoContratoService.class, "PESSOA_NAO_INFORMADA"));
        } catch (HibernateException e) {
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }

        // An unknown document, or a person that is not found when no office check applies, gives
        // an empty IEntityList of Lancamento.
        if (pessoa == null) {
            serviceData.getOutputData().add(getServiceManager().getEntityManager().getEntityList(Collections.emptyList(), Lancamento.class));
            return;
        }
        // The nested call receives only pessoa and the four filters, so ListarLancamentoService
        // always takes its by-person branch here.
        ServiceData sd = new ServiceData(ListarLancamentoService.SERVICE_NAME, serviceData);
        sd.getArgumentList().setProperty("pessoa", pessoa);
        sd.getArgumentList().setProperty("dataInicial", serviceData.getArgumentList().getProperty("dataInicial"));
        sd.getArgumentList().setProperty("dataFinal", serviceData.getArgumentList().getProperty("dataFinal"));
        sd.getArgumentList().setProperty("situacao", serviceData.getArgumentList().getProperty("situacao"));
        sd.getArgumentList().setProperty("itemCustoIds", serviceData.getArgumentList().getProperty("itemCustoIds"));
        getServiceManager().execute(sd);
        // The list service's output 0 is passed on as this service's output 0.
        serviceData.getOutputData().add(sd.getFirstOutput());
    }
}
