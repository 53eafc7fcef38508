/*
 * Runs an HQL search over one entity class. The statement is built from an optional select, a list
 * of QueryCondiction objects, a free where text and an order expression, all taken from the
 * service arguments. Conditions are rendered in list order, each adding its values to one shared
 * parameter map; their text is then combined with the free where text, and the whole statement
 * runs in the caller's current session. The result is published twice in the output data: wrapped
 * as an entity list for the entity class, and as the raw list.
 */
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Pesquisa: select SELECT from Entidade entity where CONDICOES and HQLWHERE order by ORDEM.
 * Saidas: OUT_ENTITY_LIST, a lista em IEntityList; OUT_OBJECT_LIST, a mesma lista de objetos
 * (as linhas do select, quando ha um).
 */
public class QueryService extends ServiceBasic {
    public static final String SERVICE_NAME = "QueryService";

    public static final String IN_ENTITY_TYPE = "entityType";
    public static final String IN_QUERY_SELECT = "querySelect";
    public static final String IN_QUERY_CONDICTIONS = "queryCondictions";
    public static final String IN_QUERY_HQLWHERE = "queryHqlWhere";
    public static final String IN_ORDER_EXPRESSION_OPT = "orderExpression";

    public static final int OUT_ENTITY_LIST = 0;
    public static final int OUT_OBJECT_LIST = 1;

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        // The entity type must be present because its name builds the from clause; the other
        // arguments may be null.
        Class<?> entityType = (Class<?>) serviceData.getArgumentList().getProperty(IN_ENTITY_TYPE);
        String select = (String) serviceData.getArgumentList().getProperty(IN_QUERY_SELECT);
        List<QueryCondiction> condictions = (List<QueryCondiction>) serviceData.getArgumentList().getProperty(IN_QUERY_CONDICTIONS);
        String hqlWhere = (String) serviceData.getArgumentList().getProperty(IN_QUERY_HQLWHERE);
        String order = (String) serviceData.getArgumentList().getProperty(IN_ORDER_EXPRESSION_OPT);

        Map<String, Object> params = new HashMap<String, Object>();
        StringBuilder where = new StringBuilder();
        // The index i names each condition's parameters, and i == 0 suppresses the leading
        // connective.
        if (condictions != null)
            for (int i = 0; i < condictions.size(); i++)
                where.append(condictions.get(i).toHql(i == 0, i, params));
        // Each part is parenthesized so an or inside either side stays inside it. For example,
        // conditions "entity.a = :p0 or entity.b = :p1" with where "x > 1" give "(entity.a = :p0
        // or entity.b = :p1) and (x > 1)". A blank where text is ignored.
        if (hqlWhere != null && !hqlWhere.trim().isEmpty())
            where = new StringBuilder(where.length() == 0 ? "(" + hqlWhere + ")" : "(" + where + ") and (" + hqlWhere + ")");

        // Without a select, the alias itself is selected, so the rows are entity instances; a
        // blank order expression adds no order by.
        String hql = "select " + (select == null ? "entity" : select) + " from " + entityType.getName() + " entity"
                + (where.length() == 0 ? "" : " where " + where)
                + (order == null || order.trim().isEmpty() ? "" : " order by " + order);
        log.debug("Pesquisando: " + hql);
        try {
            Query query = serviceData.getCurrentSession().createQuery(hql);
            for (Map.Entry<String, Object> param : params.entrySet())
                query.setParameter(param.getKey(), param.getValue());
            List result = query.list();
            // Slot OUT_ENTITY_LIST holds the list as wrapped by the entity manager for entityType,
            // and slot OUT_OBJECT_LIST holds the list as Hibernate returned it.
            serviceData.getOutputData().add(OUT_ENTITY_LIST, getServiceManager().getEntityManager().getEntityList(result, entityType));
            serviceData.getOutputData().add(OUT_OBJECT_LIST, result);
        } catch (HibernateException e) {
            // Hibernate failures are rethrown as a ServiceException carrying an internal-error
            // message.
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }
}
