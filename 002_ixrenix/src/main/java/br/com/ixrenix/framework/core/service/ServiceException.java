/*
 * A BusinessException subtype for service failures, carrying the message list that ServiceManager
 * copies into the call's own list.
 */
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

/** Excecao lancada pela execucao de um servico */
public class ServiceException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public ServiceException(MessageList errorList) {
        super(errorList);
    }
}
