/*
 * Holds one search condition over a property of the entity alias and renders it as an HQL fragment
 * for QueryService. The constructor fixes the operator and converts the text values to the
 * property's type through the entity manager, so a conversion error surfaces when the condition is
 * built, not when the query runs. The setters then adjust the connective and the parentheses.
 * toHql is called once per condition in list order; it writes the fragment and puts its values
 * into a parameter map shared by all conditions, under names derived from the condition's index.
 */
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntityManager;
import br.com.ixrenix.framework.crud.entity.Property;

import java.util.Map;

/**
 * Uma condicao de pesquisa sobre uma propriedade da entidade (alias "entity").
 * Os valores sao textos convertidos pelo tipo da propriedade.
 */
public class QueryCondiction {
    /**
     * Connective written before this condition when it is not the first; any value other than
     * INIT_OR yields and.
     */
    public static final int INIT_AND = 0;
    public static final int INIT_OR = 1;

    /**
     * Operator codes accepted by the constructor; any other code is rejected there with
     * OPERADOR_INVALIDO and the operator number.
     */
    public static final int OPERATOR_EQUAL = 0;
    public static final int OPERATOR_NOT_EQUAL = 1;
    public static final int OPERATOR_LESS = 4;
    public static final int OPERATOR_LESS_EQUAL = 5;
    public static final int OPERATOR_NULL = 8;
    public static final int OPERATOR_BETWEEN = 10;
    /** valor1 e uma subconsulta HQL */
    public static final int OPERATOR_IN = 12;

    private final String propertyPath;
    private final int operatorId;
    private final Object value1;
    private final Object value2;
    /**
     * Defaults to and, so a condition whose connective is never set joins the previous one with
     * and.
     */
    private int initOperator = INIT_AND;
    private boolean openPar;
    private boolean closePar;

    public QueryCondiction(IEntityManager entityManager, Class<?> entityType, String propertyPath, int operatorId,
            String value1, String value2) throws EntityException {
        this.propertyPath = propertyPath;
        this.operatorId = operatorId;
        switch (operatorId) {
        // Null and in keep value1 as raw text with no property type lookup: for in it is spliced
        // into the HQL, and for null it is not used.
        case OPERATOR_IN:
        case OPERATOR_NULL:
            this.value1 = value1;
            this.value2 = null;
            break;
        case OPERATOR_EQUAL:
        case OPERATOR_NOT_EQUAL:
        case OPERATOR_LESS:
        case OPERATOR_LESS_EQUAL:
        case OPERATOR_BETWEEN:
            // The property type is resolved from the path, and both values go through convert,
            // even for operators that bind only value1.
            Class<?> type = entityManager.getPropertyType(entityType, propertyPath);
            this.value1 = Property.convert(value1, type);
            this.value2 = Property.convert(value2, type);
            break;
        default:
            throw new EntityException(MessageList.create(QueryCondiction.class, "OPERADOR_INVALIDO", operatorId));
        }
    }

    public void setInitOperator(int initOperator) {
        this.initOperator = initOperator;
    }

    public void setOpenPar(boolean openPar) {
        this.openPar = openPar;
    }

    public void setClosePar(boolean closePar) {
        this.closePar = closePar;
    }

    /** O trecho HQL da condicao; os valores vao para params com nomes derivados de index */
    String toHql(boolean first, int index, Map<String, Object> params) {
        // Parameter names are p plus the index, and between adds a second name with the suffix b;
        // for example, index 2 gives :p2 and :p2b. Distinct indexes keep the names apart in the
        // shared map.
        String p = "p" + index;
        String property = "entity." + propertyPath;
        String expression;
        switch (operatorId) {
        case OPERATOR_NOT_EQUAL: expression = property + " <> :" + p; break;
        case OPERATOR_LESS: expression = property + " < :" + p; break;
        case OPERATOR_LESS_EQUAL: expression = property + " <= :" + p; break;
        case OPERATOR_NULL: expression = property + " is null"; break;
        case OPERATOR_BETWEEN: expression = property + " between :" + p + " and :" + p + "b"; break;
        case OPERATOR_IN: expression = property + " in (" + value1 + ")"; break;
        default: expression = property + " = :" + p;
        }
        // Only expressions that reference :p bind value1, so null and in put nothing in the map.
        if (expression.contains(":" + p))
            params.put(p, value1);
        if (operatorId == OPERATOR_BETWEEN)
            params.put(p + "b", value2);
        // The first condition gets no connective. Example: index 1, first false, INIT_OR, openPar
        // true, between on price gives " or (entity.price between :p1 and :p1b". Parentheses are
        // written only as flagged, so callers must pair openPar and closePar across the list.
        return (first ? "" : initOperator == INIT_OR ? " or " : " and ") + (openPar ? "(" : "") + expression + (closePar ? ")" : "");
    }
}
