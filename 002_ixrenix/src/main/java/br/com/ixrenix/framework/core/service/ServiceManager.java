/*
 * Registers services by name, owns the Hibernate session factory and runs calls. init must run
 * after setHibernateProperties and setAnnotatedClasses and before any top-level execute. A
 * top-level call opens a session and a transaction and commits when the service returns. A nested
 * call uses its parent's session through ServiceData and does not commit. When a call fails, fail
 * marks the call's messages and, for top-level calls only, rolls back and clears the session.
 */
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.EntityManager;
import br.com.ixrenix.framework.crud.entity.IEntityManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.AnnotationConfiguration;

/**
 * Gerenciador de servicos: registra os servicos pelo nome (getServiceName) e
 * os executa. Uma chamada sem pai abre sessao e transacao, confirmadas quando o
 * servico retorna e desfeitas quando ele falha; uma chamada com pai usa as do pai.
 * A sessao fica aberta depois da confirmacao, para as entidades lidas poderem
 * carregar suas propriedades sob demanda.
 */
public class ServiceManager implements IServiceManager {
    protected Logger log = Logger.getLogger(getClass());

    /**
     * Names are keys, so registering a service under an existing name replaces the earlier one.
     */
    private final Map<String, IService> services = new HashMap<String, IService>();
    private final EntityManager entityManager = new EntityManager(this);
    private Properties hibernateProperties = new Properties();
    /**
     * This stays null until set, and init iterates it, so it must be set before init.
     */
    private List<Class<?>> annotatedClasses;
    private SessionFactory sessionFactory;

    public void setServices(List<IService> list) {
        for (IService service : list)
            registerService(service);
    }

    public void registerService(IService service) {
        log.debug("Registrando o servico " + service.getServiceName());
        // Only ServiceBasic instances receive a back-reference to this manager.
        if (service instanceof ServiceBasic)
            ((ServiceBasic) service).setServiceManager(this);
        services.put(service.getServiceName(), service);
    }

    public void setHibernateProperties(Properties hibernateProperties) {
        this.hibernateProperties = hibernateProperties;
    }

    public void setAnnotatedClasses(List<Class<?>> annotatedClasses) {
        this.annotatedClasses = annotatedClasses;
    }

    /** Abre a fabrica de sessoes Hibernate com as classes anotadas */
    public void init() {
        AnnotationConfiguration cfg = new AnnotationConfiguration();
        cfg.addProperties(hibernateProperties);
        for (Class<?> c : annotatedClasses)
            cfg.addAnnotatedClass(c);
        sessionFactory = cfg.buildSessionFactory();
    }

    public void destroy() {
        if (sessionFactory != null)
            sessionFactory.close();
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public IEntityManager getEntityManager() {
        return entityManager;
    }

    public IService getServiceByName(String serviceName) throws ServiceException {
        IService result = services.get(serviceName);
        if (result == null)
            throw new ServiceException(MessageList.create(ServiceManager.class, "SERVICO_NAO_ENCONTRADO", serviceName));
        return result;
    }

    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("Executando o servico " + serviceData.getServiceName());
        IService service;
        Transaction transaction = null;
        try {
            service = getServiceByName(serviceData.getServiceName());
            // A session is opened only here, for a call without a parent; nested calls reach the
            // same session through getCurrentSession.
            if (serviceData.getParent() == null) {
                Session session = sessionFactory.openSession();
                serviceData.setSession(session);
                transaction = session.beginTransaction();
            }
            // In a nested call transaction stays null, so nothing is committed here; the work is
            // committed when the top-level call commits.
            service.execute(serviceData);
            if (transaction != null)
                transaction.commit();
        } catch (ServiceException e) {
            fail(serviceData, transaction, e.getErrorList());
            throw e;
        } catch (RuntimeException e) {
            log.fatal("Erro executando " + serviceData.getServiceName(), e);
            MessageList errors = MessageList.createSingleInternalError(e);
            fail(serviceData, transaction, errors);
            throw new ServiceException(errors);
        }
    }

    private void fail(ServiceData serviceData, Transaction transaction, MessageList errors) {
        serviceData.getMessageList().setTransactionSuccess(false);
        // The identity check stops a list from being added to itself when the thrown exception
        // carries this call's own message list.
        if (serviceData.getMessageList() != errors)
            serviceData.getMessageList().addAll(errors);
        // Rollback is skipped for nested calls (null transaction) and when the transaction is no
        // longer active.
        if (transaction != null && transaction.isActive()) {
            try {
                transaction.rollback();
                // Clearing detaches the entities loaded in the rolled-back transaction, so their
                // changed state is not reused through the session.
                serviceData.getCurrentSession().clear();
            } catch (Exception e) {
                log.fatal("Erro desfazendo a transacao de " + serviceData.getServiceName(), e);
            }
        }
    }
}
