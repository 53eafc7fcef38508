package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.security.entities.UserSession;

import org.apache.log4j.Logger;

/** Base dos processos: mensagens da execucao, gerenciador e sessao do usuario */
public abstract class ProcessBasic implements IProcess {
    protected Logger log = Logger.getLogger(getClass());

    private MessageList messageList = new MessageList();
    private IProcessManager processManager;
    private UserSession userSession;

    public abstract String getProcessName();

    /** Chamado no inicio de cada run*: limpa as mensagens da execucao anterior */
    protected void beforeRun() {
        messageList = new MessageList();
    }

    public MessageList getMessageList() {
        return messageList;
    }

    public IProcessManager getProcessManager() {
        return processManager;
    }

    public void setProcessManager(IProcessManager processManager) {
        this.processManager = processManager;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    /** Libera o processo */
    public void finish() throws ProcessException {
        log.debug("Finalizando o processo " + getProcessName());
    }
}
