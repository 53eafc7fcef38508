/*
 * A BusinessException subtype thrown by processes and by ProcessManager. It carries the same
 * message list, and the superclass replaces a null list with an empty one.
 */
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

/** Excecao lancada por um processo */
public class ProcessException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public ProcessException(MessageList errorList) {
        super(errorList);
    }
}
