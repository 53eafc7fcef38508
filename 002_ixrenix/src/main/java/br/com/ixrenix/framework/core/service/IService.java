package br.com.ixrenix.framework.core.service;

/** Um servico registrado por nome no gerenciador de servicos */
public interface IService {
    String getServiceName();

    void execute(ServiceData serviceData) throws ServiceException;
}
