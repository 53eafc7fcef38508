/*
 * Business exception that carries a MessageList; the services pass its error list on inside a
 * ServiceException.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

/** Erro de um gerenciador de documentos de cobranca */
public class DocumentoCobrancaException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public DocumentoCobrancaException(MessageList errorList) {
        super(errorList);
    }
}
