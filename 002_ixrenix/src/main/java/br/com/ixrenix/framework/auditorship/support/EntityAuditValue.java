/*
 * Takes a string snapshot of an entity's property values when constructed, then reports which
 * values differ when getDiferencas reads them again. Both reads go through lerValores, so they
 * cover the same properties in the same order. The object must be created before the entity
 * changes and getDiferencas called after the change.
 */
package br.com.ixrenix.framework.auditorship.support;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IPropertyValue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

/** Os valores das propriedades de uma entidade antes de uma alteracao */
public class EntityAuditValue {
    private final IEntity<?> entity;
    /**
     * Holds the before values keyed by property name. LinkedHashMap keeps the introspection order,
     * so the diff text lists properties in a stable order.
     */
    private final Map<String, String> valores;

    public EntityAuditValue(IEntity<?> entity) throws BusinessException {
        this.entity = entity;
        this.valores = lerValores(entity);
    }

    public IEntity<?> getEntity() {
        return entity;
    }

    /** "prop: 'antes' -> 'depois'; " de cada propriedade que mudou */
    public String getDiferencas() throws BusinessException {
        StringBuilder result = new StringBuilder();
        // Example: if valor read '10' before and '12' now, this appends "valor: '10' -> '12'; ".
        // With no changes the result is an empty string.
        for (Map.Entry<String, String> atual : lerValores(entity).entrySet()) {
            String antes = valores.get(atual.getKey());
            if (!atual.getValue().equals(antes))
                result.append(atual.getKey()).append(": '").append(antes).append("' -> '").append(atual.getValue()).append("'; ");
        }
        return result.toString();
    }

    private static Map<String, String> lerValores(IEntity<?> entity) throws BusinessException {
        Map<String, String> result = new LinkedHashMap<String, String>();
        try {
            // The declared type from the entity's info is introspected, not the runtime class.
            // Unlike ManterBasic, this keeps the id and entity-typed properties and drops only
            // collections and properties that cannot be both read and written.
            for (PropertyDescriptor d : Introspector.getBeanInfo(entity.getInfo().getType(), Object.class).getPropertyDescriptors()) {
                if (d.getReadMethod() == null || d.getWriteMethod() == null || java.util.Collection.class.isAssignableFrom(d.getPropertyType()))
                    continue;
                IPropertyValue value = entity.getProperty(d.getName()).getValue();
                result.put(d.getName(), value.getAsString());
            }
        } catch (java.beans.IntrospectionException e) {
            throw new BusinessException(br.com.ixrenix.framework.core.exception.MessageList.createSingleInternalError(e));
        }
        return result;
    }
}
