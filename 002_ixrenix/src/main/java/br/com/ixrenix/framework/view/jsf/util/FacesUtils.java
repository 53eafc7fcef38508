/*
 * Adds page-wide messages to the current JSF request: one per string, or one per BusinessMessage
 * of a MessageList in the order the list gives them. Every path goes through addMsg with info or
 * error severity. Each call must run inside a JSF request, because addMsg reads
 * FacesContext.getCurrentInstance().
 */
package br.com.ixrenix.framework.view.jsf.util;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/** Mensagens globais da tela */
public final class FacesUtils {

    private FacesUtils() {
    }

    public static void addInfoMsg(String msg) {
        addMsg(FacesMessage.SEVERITY_INFO, msg);
    }

    public static void addErrorMsg(String msg) {
        addMsg(FacesMessage.SEVERITY_ERROR, msg);
    }

    public static void addInfoMsgs(MessageList messages) {
        for (BusinessMessage message : messages)
            addInfoMsg(message.getMessage());
    }

    public static void addErrorMsgs(MessageList messages) {
        for (BusinessMessage message : messages)
            addErrorMsg(message.getMessage());
    }

    private static void addMsg(FacesMessage.Severity severity, String msg) {
        FacesContext context = FacesContext.getCurrentInstance();
        // A null client id makes the message global, not tied to one component, and the summary
        // and the detail carry the same text.
        context.addMessage(null, new FacesMessage(severity, msg, msg));
        // Keeping messages in the flash lets them survive a redirect to the next view.
        context.getExternalContext().getFlash().setKeepMessages(true);
    }
}
