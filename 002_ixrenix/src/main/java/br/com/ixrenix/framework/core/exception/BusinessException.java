package br.com.ixrenix.framework.core.exception;

/**
 * Excecao de negocio: carrega uma lista de mensagens que descrevem o erro.
 * E a superclasse das excecoes de servico, processo e entidade.
 */
public class BusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    private final MessageList errorList;

    public BusinessException(MessageList errorList) {
        this.errorList = errorList == null ? new MessageList() : errorList;
    }

    /** A lista viva de mensagens: quem captura pode acrescentar e relancar. */
    public MessageList getErrorList() {
        return errorList;
    }

    @Override
    public String getMessage() {
        return errorList.toString();
    }
}
