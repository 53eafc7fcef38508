package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.BusinessMessage;

/** Base dos controladores de processo: a classe do processo e a ultima mensagem */
public abstract class RunnableProcessControllerBasic {
    private BusinessMessage message;

    public abstract Class<? extends IProcess> getProcessClass();

    public BusinessMessage getMessage() {
        return message;
    }

    public void setMessage(BusinessMessage message) {
        this.message = message;
    }
}
