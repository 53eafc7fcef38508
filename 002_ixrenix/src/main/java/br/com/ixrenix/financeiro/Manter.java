/*
 * Saves financial-module entities with the framework's CRUD helpers and the Hibernate session of
 * the owning ServiceData. For a collection category it returns the stored one with the same nome.
 * Otherwise it creates a new entity, copies the simple properties, binds the default account and
 * collection agreement to their stored rows found by id, and saves it.
 */
package br.com.ixrenix.financeiro;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.framework.ManterBasic;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Expression;

/**
 * Classe responsável por manter as entidades do módulo Financeiro
 *
 */
public class Manter extends ManterBasic {

    /**
     * Construtor
     * 
     * @param serviceManager
     * @param serviceDataOwner
     */
    public Manter(IServiceManager serviceManager, ServiceData serviceDataOwner) {
        // The serviceData, serviceManager and log fields used below come from ManterBasic.
        super(serviceManager, serviceDataOwner);
    }

    /**
     * Procura a entidade do tipo com o id informado
     * 
     * @return IEntity ou null se o id não foi informado ou não existe
     */
    private IEntity procurarPorId(Class<?> type, Long id) throws BusinessException, HibernateException {
        // A reference without an id resolves to null, which clears the property.
        if (id == null)
            return null;
        Criteria crit = serviceData.getCurrentSession().createCriteria(type);
        crit.add(Expression.eq("id", id));
        IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(), type);
        // An unknown id also gives null; otherwise the first row is returned.
        return entityList.size() == 0 ? null : entityList.get(0);
    }

    /**
     * Mantém uma DocumentoCobrancaCategoria: a de mesmo nome, senão cria uma
     * com a conta padrão e o convênio de cobrança já gravados
     * 
     * @param documentoCobrancaCategoria
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterDocumentoCobrancaCategoria(DocumentoCobrancaCategoria documentoCobrancaCategoria)
            throws BusinessException, HibernateException {
        log.debug("ManterDocumentoCobrancaCategoria");
        // A null category or nome returns null without querying.
        if ((documentoCobrancaCategoria != null) && (documentoCobrancaCategoria.getNome() != null)) {
            Criteria crit = serviceData.getCurrentSession().createCriteria(DocumentoCobrancaCategoria.class);
            // Matches by nome only; an existing category is returned unchanged, without the
            // argument's values.
            crit.add(Expression.eq("nome", documentoCobrancaCategoria.getNome()));
            IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(),
                    DocumentoCobrancaCategoria.class);

            if (entityList.size() == 0) {
                IEntity categoriaEntity = UtilsCrud.create(this.serviceManager, DocumentoCobrancaCategoria.class,
                        this.serviceData);
                super.manterPrimitiveProperties(categoriaEntity, documentoCobrancaCategoria);

                Conta contaPadrao = documentoCobrancaCategoria.getContaPadrao();
                // The property gets the entity loaded in this session, not the object passed in;
                // with no stored row it is set to null.
                categoriaEntity.getProperty("contaPadrao").getValue()
                        .setAsEntity(contaPadrao == null ? null : procurarPorId(Conta.class, contaPadrao.getId()));
                ConvenioCobranca convenio = documentoCobrancaCategoria.getConvenioCobranca();
                categoriaEntity.getProperty("convenioCobranca").getValue()
                        .setAsEntity(convenio == null ? null : procurarPorId(ConvenioCobranca.class, convenio.getId()));

                // Saves the entity only after both references are set.
                UtilsCrud.update(this.serviceManager, categoriaEntity, this.serviceData);
                return categoriaEntity;
            }
            // If several categories share the name, the first one listed is returned.
            return entityList.get(0);
        }
        return null;
    }
}
