/*
 * Static CRUD helpers over Hibernate; every helper that needs a session routes its work through
 * executar. When an owning ServiceData is given, the work runs in the owner's current session and
 * leaves the commit to the owner. With null, executar opens a fresh session and transaction,
 * commits on success and rolls back on failure. retrieve, update and list wrap or repoint the
 * results of the object-level helpers for the entity types, while objectCreate only instantiates
 * by reflection and opens no session.
 */
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Operacoes de CRUD. O ultimo argumento e o ServiceData dono da operacao: com
 * ele, usa a sessao do dono; sem ele (null), abre sessao e transacao proprias,
 * confirmadas ao fim da operacao.
 */
public final class UtilsCrud {

    /**
     * One unit of session work, passed as a lambda so the same code can run in the owner's session
     * or in a private one.
     */
    private interface Operacao<R> {
        R executar(Session session) throws BusinessException;
    }

    private UtilsCrud() {
    }

    private static <R> R executar(IServiceManager serviceManager, ServiceData owner, Operacao<R> operacao) throws BusinessException {
        if (owner != null)
            return operacao.executar(owner.getCurrentSession());
        // The cast requires the manager to be a ServiceManager, which exposes the session factory;
        // any other IServiceManager implementation throws ClassCastException here.
        Session session = ((ServiceManager) serviceManager).getSessionFactory().openSession();
        Transaction transaction = session.beginTransaction();
        try {
            R result = operacao.executar(session);
            transaction.commit();
            return result;
        } catch (BusinessException e) {
            transaction.rollback();
            throw e;
        } catch (RuntimeException e) {
            transaction.rollback();
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    public static <T> IEntity<T> retrieve(IServiceManager serviceManager, final Class<T> type, final long id, ServiceData owner) throws BusinessException {
        // session.get returns null for an unknown id, which becomes ENTIDADE_NAO_ENCONTRADA with
        // the class's simple name and the id.
        T object = executar(serviceManager, owner, session -> type.cast(session.get(type, id)));
        if (object == null)
            throw new EntityException(MessageList.create(UtilsCrud.class, "ENTIDADE_NAO_ENCONTRADA", type.getSimpleName(), id));
        return new Entity<T>(object);
    }

    public static <T> IEntity<T> create(IServiceManager serviceManager, Class<T> type, ServiceData owner) throws BusinessException {
        return new Entity<T>(objectCreate(serviceManager, type, owner));
    }

    /**
     * Requires a no-argument constructor; serviceManager and owner are not used. Reflection
     * failures become an EntityException.
     */
    public static <T> T objectCreate(IServiceManager serviceManager, Class<T> type, ServiceData owner) throws BusinessException {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new EntityException(MessageList.createSingleInternalError(e));
        }
    }

    /** Grava a entidade; se ela veio de outra sessao, passa a apontar a copia gravada */
    @SuppressWarnings("unchecked")
    public static void update(IServiceManager serviceManager, IEntity<?> entity, ServiceData owner) throws BusinessException {
        // save may return a different instance when it merges, so an Entity wrapper is repointed
        // to it; other IEntity implementations keep the object they had.
        Object saved = save(serviceManager, entity.getObject(), owner);
        if (entity instanceof Entity)
            ((Entity<Object>) entity).setObject(saved);
    }

    /**
     * Same save as update, but the copy returned by a merge is discarded, so the caller's object
     * stays detached.
     */
    public static void objectUpdate(IServiceManager serviceManager, Object object, ServiceData owner) throws BusinessException {
        save(serviceManager, object, owner);
    }

    /** Objeto novo (id nulo, zero ou negativo): save; da sessao: nada a fazer; de outra sessao: merge */
    private static Object save(IServiceManager serviceManager, final Object object, ServiceData owner) throws BusinessException {
        return executar(serviceManager, owner, session -> {
            Object id = Entity.getId(object);
            // Three branches. An object already in the session, or one whose id is null, zero or
            // negative, goes to saveOrUpdate and is returned as is; for example, id 0 is saved as
            // new. A positive id not in this session is merged, and the persistent copy is
            // returned. The cast requires the id to be a Number.
            if (session.contains(object) || id == null || ((Number) id).longValue() <= 0) {
                session.saveOrUpdate(object);
                return object;
            }
            return session.merge(object);
        });
    }

    public static <T> IEntityList<T> list(IServiceManager serviceManager, Class<T> type, String where, ServiceData owner) throws BusinessException {
        return serviceManager.getEntityManager().getEntityList(objectList(serviceManager, type, where, owner), type);
    }

    /** "select entity from Tipo entity where <where>" (o where pode terminar em ORDER BY) */
    @SuppressWarnings("unchecked")
    public static <T> List<T> objectList(IServiceManager serviceManager, Class<T> type, String where, ServiceData owner) throws BusinessException {
        // The where text is appended verbatim after the alias entity, so it must refer to
        // properties as entity.x; a null or blank where returns every row.
        final String hql = "select entity from " + type.getName() + " entity"
                + (where == null || where.trim().isEmpty() ? "" : " where " + where);
        return executar(serviceManager, owner, session -> (List<T>) session.createQuery(hql).list());
    }
}
