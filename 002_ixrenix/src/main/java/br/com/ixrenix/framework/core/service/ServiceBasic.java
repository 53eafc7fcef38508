package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessMessage;

import org.apache.log4j.Logger;

/** Base dos servicos: o log e o gerenciador que os registrou */
public abstract class ServiceBasic implements IService {
    protected Logger log = Logger.getLogger(getClass());

    private IServiceManager serviceManager;

    public abstract String getServiceName();

    public abstract void execute(ServiceData serviceData) throws ServiceException;

    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /** Acrescenta uma mensagem informativa (tipo 1) da classe do servico */
    protected void addInfoMessage(ServiceData serviceData, String key, Object... args) {
        serviceData.getMessageList().add(BusinessMessage.TYPE_INFO, getClass(), key, args);
    }
}
