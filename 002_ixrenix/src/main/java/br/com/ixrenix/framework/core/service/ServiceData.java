package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.MessageList;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

/**
 * Os dados de uma chamada de servico: nome, argumentos, saidas e mensagens.
 * Sem pai, a chamada tem sessao e transacao proprias; com pai, usa as do pai.
 */
public class ServiceData {
    private final String serviceName;
    private final ServiceData parent;
    private final ArgumentList argumentList = new ArgumentList();
    private final List<Object> outputData = new ArrayList<Object>();
    private final MessageList messageList = new MessageList();
    private Session session;

    public ServiceData(String serviceName, ServiceData parent) {
        this.serviceName = serviceName;
        this.parent = parent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ServiceData getParent() {
        return parent;
    }

    public ArgumentList getArgumentList() {
        return argumentList;
    }

    public List<Object> getOutputData() {
        return outputData;
    }

    /** A saida de indice dado, ou null se nao houver */
    public Object getOutputData(int index) {
        return index < outputData.size() ? outputData.get(index) : null;
    }

    public Object getFirstOutput() {
        return getOutputData(0);
    }

    public MessageList getMessageList() {
        return messageList;
    }

    /** A sessao Hibernate desta chamada (a do pai, nas chamadas aninhadas) */
    public Session getCurrentSession() throws ServiceException {
        Session result = parent != null ? parent.getCurrentSession() : session;
        if (result == null)
            throw new ServiceException(MessageList.create(ServiceData.class, "SESSAO_INEXISTENTE", serviceName));
        return result;
    }

    void setSession(Session session) {
        this.session = session;
    }
}
