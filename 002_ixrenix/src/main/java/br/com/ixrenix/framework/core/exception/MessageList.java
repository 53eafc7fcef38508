/*
 * An ArrayList of BusinessMessage with a transaction-success flag that ServiceManager clears when
 * a call fails. The static factories build one-message lists to wrap in exceptions. toString joins
 * the message texts, and BusinessException uses it as its message.
 */
package br.com.ixrenix.framework.core.exception;

import java.util.ArrayList;

/**
 * Lista de mensagens de negocio, com a indicacao de sucesso da transacao
 * do servico que a produziu.
 */
public class MessageList extends ArrayList<BusinessMessage> {
    private static final long serialVersionUID = 1L;

    /**
     * The flag starts true and is set false by callers such as ServiceManager.fail.
     */
    private boolean transactionSuccess = true;

    public static MessageList create(Class<?> source, String key, Object... args) {
        MessageList result = new MessageList();
        result.add(source, key, args);
        return result;
    }

    /** Uma mensagem de erro interno com o texto da excecao */
    public static MessageList createSingleInternalError(Throwable e) {
        // MessageList is the source, so the text comes from key MessageList.ERRO_INTERNO, with the
        // exception's class name and message (possibly null) as arguments.
        return create(MessageList.class, "ERRO_INTERNO", e.getClass().getName(), e.getMessage());
    }

    public void add(int type, Class<?> source, String key, Object... args) {
        add(new BusinessMessage(type, source, key, args));
    }

    public void add(Class<?> source, String key, Object... args) {
        add(new BusinessMessage(source, key, args));
    }

    /**
     * This appends the other list's messages only; that list's transaction flag is not copied.
     */
    public void add(MessageList list) {
        addAll(list);
    }

    public boolean isTransactionSuccess() {
        return transactionSuccess;
    }

    public void setTransactionSuccess(boolean transactionSuccess) {
        this.transactionSuccess = transactionSuccess;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BusinessMessage m : this) {
            // Messages are separated by newlines, and an empty list gives "".
            if (sb.length() > 0) sb.append('\n');
            sb.append(m.getMessage());
        }
        return sb.toString();
    }
}
