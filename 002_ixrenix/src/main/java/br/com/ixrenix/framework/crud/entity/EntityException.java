package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

/** Erro ao ler ou alterar uma entidade ou propriedade */
public class EntityException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public EntityException(MessageList errorList) {
        super(errorList);
    }
}
