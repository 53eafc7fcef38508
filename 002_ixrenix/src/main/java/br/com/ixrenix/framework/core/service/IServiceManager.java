package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.crud.entity.IEntityManager;

/** Registro dos servicos, que os executa com sessao e transacao */
public interface IServiceManager {
    void execute(ServiceData serviceData) throws ServiceException;

    IService getServiceByName(String serviceName) throws ServiceException;

    IEntityManager getEntityManager();
}
