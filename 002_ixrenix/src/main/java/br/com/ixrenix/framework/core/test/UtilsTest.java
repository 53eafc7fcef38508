/*
 * Console helpers for tests. Each one prints a line for every message in a list, every bean
 * property of an entity, or every system printer.
 */
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.faces.model.SelectItem;

/** Mostra no console mensagens, entidades e impressoras */
public final class UtilsTest {

    private UtilsTest() {
    }

    public static void showMessageList(MessageList messageList) {
        for (BusinessMessage message : messageList)
            System.out.println(message.getMessage());
    }

    public static void showEntityProperties(IEntity<?> entity) throws BusinessException {
        System.out.println(entity.getInfo().getLabel() + " " + entity.getId());
        try {
            // Passing Object.class as the stop class leaves out getClass, so only the entity
            // type's own bean properties are printed. With Entity, each value goes through
            // Property.getAsString, so dates and decimals print in the pt-BR formats and null
            // prints as empty text.
            for (PropertyDescriptor d : Introspector.getBeanInfo(entity.getInfo().getType(), Object.class).getPropertyDescriptors())
                System.out.println("  " + d.getName() + " = " + entity.getProperty(d.getName()).getValue().getAsString());
        } catch (java.beans.IntrospectionException e) {
            // An introspection failure reaches the caller wrapped in a BusinessException.
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
    }

    public static void showPrinters() {
        for (SelectItem item : PrintUtils.retrievePrinters())
            System.out.println(item.getValue() + " - " + item.getLabel());
    }
}
