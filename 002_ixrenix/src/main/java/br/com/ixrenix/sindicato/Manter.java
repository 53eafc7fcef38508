/*
 * Persists sindicato-module entities on the Hibernate session from serviceData. The category,
 * contract and union-entity methods query by one key property and return the first match. When
 * nothing matches, they create an entity with UtilsCrud.create, copy plain values with
 * manterPrimitiveProperties, attach related entities from the basic or financeiro Manter classes,
 * and save with UtilsCrud.update. ManterDocumentoGrcs builds on these: it always creates a new
 * document and passes its contract and agreement through the other two methods. Every helper
 * receives the same serviceManager and serviceData.
 */
package br.com.ixrenix.sindicato;

import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.ManterBasic;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.EntidadeSindical;

import javax.faces.model.SelectItem;
import javax.print.PrintServiceLookup;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Expression;

/**
 * Classe responsável por manter as entidades do módulo Sindicato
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
        // The methods below use the serviceManager, serviceData and log inherited from
        // ManterBasic.
        super(serviceManager, serviceDataOwner);
    }

    /**
     * Mantém uma ContratoSindicatoCategoria
     * 
     * @param contratoSindicatoCategoria
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterContratoSindicatoCategoria(ContratoSindicatoCategoria contratoSindicatoCategoria)
            throws BusinessException, HibernateException {
        log.debug("ManterCategoriaContrato");
        // A null argument or a null nome returns null without querying, because nome is the lookup
        // key.
        if ((contratoSindicatoCategoria != null) && (contratoSindicatoCategoria.getNome() != null)) {
            Criteria crit = serviceData.getCurrentSession().createCriteria(ContratoSindicatoCategoria.class);
            // The lookup matches exact nome only and sets no ordering. If two categories share a
            // nome, the one the query lists first is returned.
            crit.add(Expression.eq("nome", contratoSindicatoCategoria.getNome()));
            IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(),
                    ContratoSindicatoCategoria.class);

            // A new category is created only when no row matches. Its plain values are copied in
            // before the single update that saves it.
            if (entityList.size() == 0) {
                IEntity contratoSindicatoCategoriaEntity = UtilsCrud.create(this.serviceManager,
                        ContratoSindicatoCategoria.class, this.serviceData);
                super.manterPrimitiveProperties(contratoSindicatoCategoriaEntity, contratoSindicatoCategoria);
                UtilsCrud.update(this.serviceManager, contratoSindicatoCategoriaEntity, this.serviceData);
                return contratoSindicatoCategoriaEntity;
            }
            return entityList.get(0);
        }
        return null;
    }

    /**
     * Mantém um ContratoSindicato
     * 
     * @param contratoSindicato
     * @return IEntity
     * @throws HibernateException, BusinessException
     */
    public IEntity manterContratoSindicato(ContratoSindicato contratoSindicato) throws HibernateException, BusinessException {
        log.debug("ManterContratoSindicato");
        // A non-null pessoa is required, but the lookup itself is by codigo. If an existing
        // contract matches, it is returned as is, and the pessoa, representante, categoria and
        // observacoes passed in are not maintained.
        if ((contratoSindicato != null) && (contratoSindicato.getPessoa() != null)) {
            Criteria crit = serviceData.getCurrentSession().createCriteria(ContratoSindicato.class);
            crit.add(Expression.eq("codigo", contratoSindicato.getCodigo()));
            IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(), ContratoSindicato.class);

            // Dependencies are maintained before the contract is created, so each entity exists
            // when the new contract refers to it.
            if (entityList.size() == 0) {
                IEntity pessoa = null;
                // When isEmpregador is true, the pessoa goes through getAsJuridica and
                // manterPessoaJuridica; otherwise it goes through getAsFisica and
                // manterPessoaFisica.
                if (contratoSindicato.isEmpregador()) {
                    pessoa = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                            .manterPessoaJuridica(contratoSindicato.getPessoa().getAsJuridica());

                } else {
                    pessoa = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                            .manterPessoaFisica(contratoSindicato.getPessoa().getAsFisica());
                }

                // Each helper call builds a fresh basic.Manter over the same serviceManager and
                // serviceData.
                IEntity representante = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                        .manterRepresentante(contratoSindicato.getRepresentante());

                IEntity categoriaContrato = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                        .manterContratoCategoria(contratoSindicato.getCategoria());

                IEntity observacoes = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                        .manterObservacoes(contratoSindicato.getObservacoes());

                IEntity contratoEntity = UtilsCrud.create(this.serviceManager, ContratoSindicato.class, this.serviceData);

                // The four references are set before manterPrimitiveProperties copies the plain
                // values. Nothing is written until the update below.
                contratoEntity.getProperty("pessoa").getValue().setAsEntity(pessoa);
                contratoEntity.getProperty("representante").getValue().setAsEntity(representante);
                contratoEntity.getProperty("categoria").getValue().setAsEntity(categoriaContrato);

                contratoEntity.getProperty("observacoes").getValue().setAsEntity(observacoes);
                super.manterPrimitiveProperties(contratoEntity, contratoSindicato);
               
                UtilsCrud.update(this.serviceManager, contratoEntity, this.serviceData);
                return contratoEntity;
            }
            return entityList.get(0);
        }
        return null;
    }

    /**
     * Mantém uma entidadeSindical
     * 
     * @param entidadeSindical
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity ManterEntidadeSindical(EntidadeSindical entidadeSindical) throws BusinessException, HibernateException {
        log.debug("ManterEntidadeSindical");
        // As with categories, a null argument or null nome returns null, and an existing entity
        // with the same nome is returned without changes.
        if ((entidadeSindical != null) && (entidadeSindical.getNome() != null)) {
            Criteria crit = serviceData.getCurrentSession().createCriteria(EntidadeSindical.class);
            crit.add(Expression.eq("nome", entidadeSindical.getNome()));
            IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(), EntidadeSindical.class);

            if (entityList.size() == 0) {
                // The entity is created before its contratado and contratante are maintained,
                // whereas manterContratoSindicato maintains dependencies first.
                IEntity convenioEntity = UtilsCrud.create(this.serviceManager, EntidadeSindical.class, this.serviceData);

                IEntity contratado = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                        .manterContrato(entidadeSindical.getContratado());
                
                IEntity contratante = new br.com.ixrenix.basic.Manter(this.serviceManager, this.serviceData)
                                    .manterPessoaJuridica(entidadeSindical.getContratante());
                
                
                // Plain values are copied before the references and the fixed manager name are
                // set.
                super.manterPrimitiveProperties(convenioEntity, entidadeSindical);

                convenioEntity.getProperty("contratado").getValue().setAsEntity(contratado);
                convenioEntity.getProperty("contratante").getValue().setAsEntity(contratante);
                // This assignment comes after the primitive copy, so every newly created
                // EntidadeSindical is saved with this literal. Existing ones returned by the
                // lookup keep their own value.
                convenioEntity.getProperty("nomeGerenciadorDocumento").getValue().setAsString("GerenciadorDocumentoGrcs");
                
                UtilsCrud.update(this.serviceManager, convenioEntity, this.serviceData);

                return convenioEntity;
            }
            return entityList.get(0);
        }
        return null;
    }

    /**
     * Mantém um documentoGrcs
     * 
     * @param documentoGrcs
     * @param oLancamento
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity ManterDocumentoGrcs(DocumentoGrcs documentoGrcs, Lancamento oLancamento) throws BusinessException,
            HibernateException {
        log.debug("ManterDocumentoGrcs");
        // Both the document and oLancamento must be non-null. There is no lookup, so each such
        // call creates and saves a new DocumentoGrcs.
        if ((documentoGrcs != null) && (oLancamento != null)) {

            IEntity documentoGrcsEntity = UtilsCrud.create(this.serviceManager, DocumentoGrcs.class, this.serviceData);

            // The cast requires getContrato to hold a ContratoSindicato, or a ClassCastException
            // follows. A null contract makes manterContratoSindicato return null, and that null is
            // then passed to setAsEntity.
            IEntity contrato = manterContratoSindicato((ContratoSindicato) documentoGrcs.getContrato());

            // The cast requires a EntidadeSindical. An agreement whose nome already exists is
            // reused instead of being created again.
            IEntity convenio = ManterEntidadeSindical((EntidadeSindical) documentoGrcs.getConvenioCobranca());

            IEntity documentoCobrancaCategoria = new br.com.ixrenix.financeiro.Manter(this.serviceManager, this.serviceData)
                    .manterDocumentoCobrancaCategoria(documentoGrcs.getDocumentoCobrancaCategoria());

            super.manterPrimitiveProperties(documentoGrcsEntity, documentoGrcs);

            documentoGrcsEntity.getProperty("contrato").getValue().setAsEntity(contrato);
            documentoGrcsEntity.getProperty("convenioCobranca").getValue().setAsEntity(convenio);
            documentoGrcsEntity.getProperty("documentoCobrancaCategoria").getValue().setAsEntity(documentoCobrancaCategoria);

            // One update saves the document together with its three references and copied plain
            // values.
            UtilsCrud.update(this.serviceManager, documentoGrcsEntity, this.serviceData);
            return documentoGrcsEntity;
        }
        return null;
    }

    /**
     * Prints the printers visible to this JVM. It first prints the default print service, which
     * shows as null when javax.print finds none, and then the label of each SelectItem from
     * PrintUtils.retrievePrinters.
     */
    public static void main(String[] args) {
        System.out.println(PrintServiceLookup.lookupDefaultPrintService());

        for (SelectItem i : PrintUtils.retrievePrinters()) {
            System.out.println(i.getLabel());
        }
    }

}
