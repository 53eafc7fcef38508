/*
 * Runs one HQL query for Lancamento, selected either by a list of contracts or by every contract
 * of one person. It adds optional filters on the due-date range, the situation and the cost items,
 * and orders by due date and then by id. Arguments may come as entities or as IEntity wrappers,
 * which are unwrapped first. Each filter is both appended to the query text and bound as a
 * parameter under the same condition, so the two steps must stay in step. An empty contract list
 * gives an empty result without querying. Output 0 is always an IEntityList.
 */
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Lista os lancamentos dos contratos dados (ou de todos os contratos da pessoa),
 * ordenados pelo vencimento. Argumentos: contratos (colecao de Contrato ou de
 * IEntity) ou pessoa (Pessoa ou IEntity); dataInicial e dataFinal (opcionais, sobre
 * o vencimento); situacao (Situacao; null = TODOS); itemCustoIds (Long[]; null ou
 * vazio = sem filtro; senao, o lancamento tem um item de um desses itens de custo).
 * Saida 0: IEntityList de Lancamento.
 */
public class ListarLancamentoService extends ServiceBasic {
    /**
     * The name under which the service manager finds this service; ListarPosicaoContratoService
     * calls it by this name.
     */
    public static final String SERVICE_NAME = "ListarLancamentoService";

    /** A situacao pesquisada. A ordem faz parte do contrato do web service do site: o site envia o indice. */
    public enum Situacao {
        TODOS(null), PENDENTE(LancamentoSituacao.PENDENTE), QUITADO(LancamentoSituacao.QUITADO), CANCELADO(LancamentoSituacao.CANCELADO);

        private final LancamentoSituacao lancamentoSituacao;

        private Situacao(LancamentoSituacao lancamentoSituacao) {
            this.lancamentoSituacao = lancamentoSituacao;
        }

        /** A situacao do lancamento pesquisada; null em TODOS */
        public LancamentoSituacao getLancamentoSituacao() {
            return lancamentoSituacao;
        }
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        Collection<?> argContratos = (Collection<?>) serviceData.getArgumentList().getProperty("contratos");
        Object pessoa = serviceData.getArgumentList().getProperty("pessoa");
        Calendar dataInicial = (Calendar) serviceData.getArgumentList().getProperty("dataInicial");
        Calendar dataFinal = (Calendar) serviceData.getArgumentList().getProperty("dataFinal");
        Situacao situacao = (Situacao) serviceData.getArgumentList().getProperty("situacao");
        Long[] itemCustoIds = (Long[]) serviceData.getArgumentList().getProperty("itemCustoIds");
        // A person given as an IEntity wrapper is unwrapped to the entity object, which the query
        // later binds.
        if (pessoa instanceof IEntity)
            pessoa = ((IEntity<?>) pessoa).getObject();

        List<Contrato> contratos = new ArrayList<Contrato>();
        // When a contract collection is given, it wins and pessoa is ignored. Each element is
        // unwrapped if it is an IEntity and must then be a Contrato. Without contracts, a person
        // is required.
        if (argContratos != null)
            for (Object contrato : argContratos)
                contratos.add((Contrato) (contrato instanceof IEntity ? ((IEntity<?>) contrato).getObject() : contrato));
        else if (pessoa == null)
            throw new ServiceException(MessageList.create(ListarLancamentoService.class, "CONTRATO_OU_PESSOA_NAO_INFORMADO"));

        List<Lancamento> result;
        // A given but empty contract collection returns an empty list at once, instead of running
        // a query with an empty in (...) list.
        if (argContratos != null && contratos.isEmpty())
            result = Collections.emptyList();
        else {
            StringBuilder hql = new StringBuilder("select entity from ").append(Lancamento.class.getName()).append(" entity where ");
            // With contracts, the query selects lancamentos of those contracts; otherwise it
            // selects lancamentos whose contract belongs to the person.
            hql.append(argContratos != null ? "entity.contrato in (:contratos)" : "entity.contrato.pessoa = :pessoa");
            // Both date bounds are inclusive and apply to dataVencimento, not to the entry date.
            if (dataInicial != null)
                hql.append(" and entity.dataVencimento >= :dataInicial");
            if (dataFinal != null)
                hql.append(" and entity.dataVencimento <= :dataFinal");
            if (situacao != null && situacao.getLancamentoSituacao() != null)
                hql.append(" and entity.lancamentoSituacao = :situacao");
            // A subquery on ids, rather than a join, keeps each lancamento once, even when several
            // of its items match. For example, ids {3, 7} select a lancamento with items of cost
            // item 3 and of cost item 7 only one time.
            if (itemCustoIds != null && itemCustoIds.length > 0)
                hql.append(" and entity.id in (select l.id from ").append(Lancamento.class.getName())
                        .append(" l join l.lancamentoItens i where i.itemCusto.id in (:itemCustoIds))");
            // Ordering by id after the due date keeps lancamentos that fall due on the same day in
            // a fixed order.
            hql.append(" order by entity.dataVencimento, entity.id");
            try {
                Query query = serviceData.getCurrentSession().createQuery(hql.toString());
                // Each binding below repeats the condition that appended its clause. A parameter
                // bound without its clause, or a clause without its binding, makes Hibernate fail.
                if (argContratos != null)
                    query.setParameterList("contratos", contratos);
                else
                    query.setEntity("pessoa", (Pessoa) pessoa);
                if (dataInicial != null)
                    query.setCalendarDate("dataInicial", dataInicial);
                if (dataFinal != null)
                    query.setCalendarDate("dataFinal", dataFinal);
                if (situacao != null && situacao.getLancamentoSituacao() != null)
                    query.setParameter("situacao", situacao.getLancamentoSituacao());
                if (itemCustoIds != null && itemCustoIds.length > 0)
                    query.setParameterList("itemCustoIds", itemCustoIds);
                result = query.list();
            } catch (HibernateException e) {
                // Hibernate failures become a single internal-error ServiceException.
                throw new ServiceException(MessageList.createSingleInternalError(e));
            }
        }
        // Both the empty result and the query result are wrapped as an IEntityList of Lancamento,
        // so callers always get the same output type.
        serviceData.getOutputData().add(getServiceManager().getEntityManager().getEntityList(result, Lancamento.class));
    }
}
