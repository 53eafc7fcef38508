package br.com.ixrenix.basic;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.basic.entities.Observacoes;
import br.com.ixrenix.basic.entities.endereco.Bairro;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.EnderecoCategoria;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.Telefone;
import br.com.ixrenix.basic.entities.endereco.TipoLogradouro;
import br.com.ixrenix.basic.entities.endereco.TipoTelefone;
import br.com.ixrenix.basic.entities.pessoa.CNAE;
import br.com.ixrenix.basic.entities.pessoa.EscritorioContabil;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.entities.pessoa.Representante;
import br.com.ixrenix.framework.ManterBasic;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Restrictions;

/**
 * Classe responsável por manter as entidades do módulo Basic: reaproveita a
 * entidade já gravada ou cria uma nova a partir do objeto solto (por exemplo
 * o lido da importação de contratos).
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class Manter extends ManterBasic {

    /**
     * Construtor
     * 
     * @param serviceManager
     * @param serviceDataOwner
     */
    public Manter(IServiceManager serviceManager, ServiceData serviceDataOwner) {
        super(serviceManager, serviceDataOwner);
    }

    /**
     * Procura a primeira entidade do tipo com os valores dados, em pares
     * (propriedade, valor). Valores IEntity são comparados pelo objeto e
     * valores nulos com "is null".
     * 
     * @return IEntity ou null se não houver
     */
    private IEntity procurar(Class<?> type, Object... propriedadesValores) throws BusinessException, HibernateException {
        Criteria crit = serviceData.getCurrentSession().createCriteria(type);
        for (int i = 0; i < propriedadesValores.length; i += 2) {
            String propriedade = (String) propriedadesValores[i];
            Object valor = propriedadesValores[i + 1];
            if (valor instanceof IEntity)
                valor = ((IEntity) valor).getObject();
            crit.add(valor == null ? Restrictions.isNull(propriedade) : Restrictions.eq(propriedade, valor));
        }
        IEntityList entityList = this.serviceManager.getEntityManager().getEntityList(crit.list(), type);
        return entityList.size() == 0 ? null : entityList.get(0);
    }

    /**
     * Procura a entidade do tipo pelos pares (propriedade, valor); se não
     * houver, cria uma com as propriedades primitivas do objeto e os valores
     * dados.
     * 
     * @return IEntity
     */
    private IEntity procurarOuCriar(Class<?> type, Object objeto, Object... propriedadesValores)
            throws BusinessException, HibernateException {
        IEntity entity = procurar(type, propriedadesValores);
        if (entity == null) {
            entity = UtilsCrud.create(this.serviceManager, type, this.serviceData);
            super.manterPrimitiveProperties(entity, objeto);
            for (int i = 0; i < propriedadesValores.length; i += 2) {
                Object valor = propriedadesValores[i + 1];
                if (valor instanceof IEntity)
                    entity.getProperty((String) propriedadesValores[i]).getValue().setAsEntity((IEntity) valor);
                else
                    entity.getProperty((String) propriedadesValores[i]).getValue().setAsObject(valor);
            }
            UtilsCrud.update(this.serviceManager, entity, this.serviceData);
        }
        return entity;
    }

    /**
     * Procura a entidade do tipo pelo id, somente se o id for maior que zero
     * (a importação usa 0 quando o id não foi informado).
     * 
     * @return IEntity ou null se não houver
     */
    private IEntity procurarPorId(Class<?> type, Long id) throws BusinessException, HibernateException {
        return (id != null) && (id > 0) ? procurar(type, "id", id) : null;
    }

    /**
     * Mantém uma pessoa Juridica
     * 
     * @param juridica
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterPessoaJuridica(Juridica juridica) throws BusinessException, HibernateException {
        log.debug("ManterPessoaJuridica");
        return manterPessoa(juridica);
    }

    /**
     * Mantém uma pessoa Fisica
     * 
     * @param fisica
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterPessoaFisica(Fisica fisica) throws BusinessException, HibernateException {
        log.debug("ManterPessoaFisica");
        return manterPessoa(fisica);
    }

    /**
     * Mantém uma Pessoa: reaproveita a de mesmo documento ou cria uma da
     * classe do objeto, com endereço, telefones, escritório contábil e (se
     * jurídica) CNAE
     */
    private IEntity manterPessoa(Pessoa pessoa) throws BusinessException, HibernateException {
        log.debug("ManterPessoa");
        if (pessoa == null)
            return null;

        if (StringUtils.isNotBlank(pessoa.getDocumento())) {
            IEntity pessoaEntity = procurar(Pessoa.class, Pessoa.DOCUMENTO, pessoa.getDocumento());
            if (pessoaEntity != null)
                return pessoaEntity;
        }

        IEntity pessoaEntity = UtilsCrud.create(this.serviceManager, pessoa.getClass(), this.serviceData);
        super.manterPrimitiveProperties(pessoaEntity, pessoa);
        Pessoa pessoaObject = (Pessoa) pessoaEntity.getObject();

        IEntity endereco = manterEndereco(pessoa.getEnderecoCorrespondencia());
        pessoaEntity.getProperty(Pessoa.ENDERECO_CORRESPONDENCIA).getValue().setAsEntity(endereco);
        if (endereco != null)
            pessoaObject.getEnderecos().add((Endereco) endereco.getObject());

        for (Telefone telefone : pessoa.getTelefones()) {
            IEntity telefoneEntity = manterTelefone(telefone);
            if (telefoneEntity != null)
                pessoaObject.getTelefones().add((Telefone) telefoneEntity.getObject());
        }

        EscritorioContabil escritorio = pessoa.getEscritorioContabil();
        pessoaEntity.getProperty(Pessoa.ESCRITORIO_CONTABIL).getValue()
                .setAsEntity(escritorio == null ? null : procurarPorId(EscritorioContabil.class, escritorio.getId()));

        if (pessoa.isJuridica())
            pessoaEntity.getProperty(Juridica.CNAE).getValue().setAsEntity(manterCnae(pessoa.getAsJuridica().getCnae()));

        UtilsCrud.update(this.serviceManager, pessoaEntity, this.serviceData);
        return pessoaEntity;
    }

    /**
     * Mantém um CNAE: pelo id, senão pelo código (criado se não existir)
     */
    private IEntity manterCnae(CNAE cnae) throws BusinessException, HibernateException {
        log.debug("ManterCnae");
        if (cnae == null)
            return null;
        IEntity cnaeEntity = procurarPorId(CNAE.class, cnae.getId());
        if ((cnaeEntity == null) && StringUtils.isNotBlank(cnae.getCodigo()))
            cnaeEntity = procurarOuCriar(CNAE.class, cnae, CNAE.CODIGO, cnae.getCodigo());
        return cnaeEntity;
    }

    /**
     * Cria um novo Endereco, mantendo o seu logradouro, bairro, município e
     * categoria
     */
    private IEntity manterEndereco(Endereco endereco) throws BusinessException, HibernateException {
        log.debug("ManterEndereco");
        if (endereco == null)
            return null;
        IEntity enderecoEntity = UtilsCrud.create(this.serviceManager, Endereco.class, this.serviceData);
        super.manterPrimitiveProperties(enderecoEntity, endereco);

        Logradouro logradouro = endereco.getLogradouro();
        if (logradouro != null) {
            TipoLogradouro tipo = logradouro.getTipoLogradouro();
            IEntity tipoEntity = tipo == null ? null
                    : procurarOuCriar(TipoLogradouro.class, tipo, TipoLogradouro.NOME, tipo.getNome());
            enderecoEntity.getProperty(Endereco.LOGRADOURO).getValue().setAsEntity(procurarOuCriar(Logradouro.class,
                    logradouro, Logradouro.NOME, logradouro.getNome(), Logradouro.TIPO_LOGRADOURO, tipoEntity));
        }
        Bairro bairro = endereco.getBairro();
        if (bairro != null)
            enderecoEntity.getProperty(Endereco.BAIRRO).getValue()
                    .setAsEntity(procurarOuCriar(Bairro.class, bairro, Bairro.NOME, bairro.getNome()));
        Municipio municipio = endereco.getMunicipio();
        if (municipio != null)
            enderecoEntity.getProperty(Endereco.MUNICIPIO).getValue().setAsEntity(procurarOuCriar(Municipio.class,
                    municipio, Municipio.NOME, municipio.getNome(), Municipio.UF, municipio.getUf()));
        EnderecoCategoria categoria = endereco.getEnderecoCategoria();
        if (categoria != null)
            enderecoEntity.getProperty(Endereco.ENDERECO_CATEGORIA).getValue().setAsEntity(
                    procurarOuCriar(EnderecoCategoria.class, categoria, EnderecoCategoria.NOME, categoria.getNome()));

        UtilsCrud.update(this.serviceManager, enderecoEntity, this.serviceData);
        return enderecoEntity;
    }

    /**
     * Cria um novo Telefone com o seu TipoTelefone (procurado pelo nome);
     * telefones sem número são ignorados
     */
    private IEntity manterTelefone(Telefone telefone) throws BusinessException, HibernateException {
        log.debug("ManterTelefone");
        if ((telefone == null) || StringUtils.isBlank(telefone.getNumero()))
            return null;
        IEntity telefoneEntity = UtilsCrud.create(this.serviceManager, Telefone.class, this.serviceData);
        super.manterPrimitiveProperties(telefoneEntity, telefone);
        TipoTelefone tipo = telefone.getTipoTelefone();
        if (tipo != null)
            telefoneEntity.getProperty(Telefone.TIPO_TELEFONE).getValue()
                    .setAsEntity(procurarOuCriar(TipoTelefone.class, tipo, TipoTelefone.NOME, tipo.getNome()));
        UtilsCrud.update(this.serviceManager, telefoneEntity, this.serviceData);
        return telefoneEntity;
    }

    /**
     * Mantém um Representante: somente o já gravado com o id informado
     * 
     * @param representante
     * @return IEntity ou null se não existir
     * @throws BusinessException, HibernateException
     */
    public IEntity manterRepresentante(Representante representante) throws BusinessException, HibernateException {
        log.debug("ManterRepresentante");
        if (representante != null)
            return procurarPorId(Representante.class, representante.getId());
        return null;
    }

    /**
     * Mantém uma ContratoCategoria: pelo id, senão pelo nome (criada, da
     * classe do objeto, se não existir)
     * 
     * @param contratoCategoria
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterContratoCategoria(ContratoCategoria contratoCategoria) throws BusinessException, HibernateException {
        log.debug("ManterContratoCategoria");
        if (contratoCategoria == null)
            return null;
        IEntity categoriaEntity = procurarPorId(contratoCategoria.getClass(), contratoCategoria.getId());
        if ((categoriaEntity == null) && StringUtils.isNotBlank(contratoCategoria.getNome()))
            categoriaEntity = procurarOuCriar(contratoCategoria.getClass(), contratoCategoria, ContratoCategoria.NOME,
                    contratoCategoria.getNome());
        return categoriaEntity;
    }

    /**
     * Mantém as Observacoes: as de mesmo id, senão cria novas
     * 
     * @param observacoes
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterObservacoes(Observacoes observacoes) throws BusinessException, HibernateException {
        log.debug("ManterObservacoes");
        if (observacoes == null)
            return null;
        IEntity observacoesEntity = procurarPorId(Observacoes.class, observacoes.getId());
        if (observacoesEntity == null) {
            observacoesEntity = UtilsCrud.create(this.serviceManager, Observacoes.class, this.serviceData);
            super.manterPrimitiveProperties(observacoesEntity, observacoes);
            UtilsCrud.update(this.serviceManager, observacoesEntity, this.serviceData);
        }
        return observacoesEntity;
    }

    /**
     * Mantém um Contrato: o de mesmo código, senão cria um da classe do
     * objeto com a pessoa, o representante, a categoria e as observações
     * 
     * @param contrato
     * @return IEntity
     * @throws BusinessException, HibernateException
     */
    public IEntity manterContrato(Contrato contrato) throws BusinessException, HibernateException {
        log.debug("ManterContrato");
        if (contrato == null)
            return null;

        if (StringUtils.isNotBlank(contrato.getCodigo())) {
            IEntity contratoEntity = procurar(Contrato.class, Contrato.CODIGO, contrato.getCodigo());
            if (contratoEntity != null)
                return contratoEntity;
        }

        IEntity pessoa = null;
        if ((contrato.getPessoa() != null) && contrato.getPessoa().isJuridica())
            pessoa = manterPessoaJuridica(contrato.getPessoa().getAsJuridica());
        else if (contrato.getPessoa() != null)
            pessoa = manterPessoaFisica(contrato.getPessoa().getAsFisica());

        IEntity contratoEntity = UtilsCrud.create(this.serviceManager, contrato.getClass(), this.serviceData);
        super.manterPrimitiveProperties(contratoEntity, contrato);
        contratoEntity.getProperty(Contrato.PESSOA).getValue().setAsEntity(pessoa);
        contratoEntity.getProperty(Contrato.REPRESENTANTE).getValue().setAsEntity(manterRepresentante(contrato.getRepresentante()));
        contratoEntity.getProperty(Contrato.CATEGORIA).getValue().setAsEntity(manterContratoCategoria(contrato.getCategoria()));
        contratoEntity.getProperty(Contrato.OBSERVACOES).getValue().setAsEntity(manterObservacoes(contrato.getObservacoes()));

        UtilsCrud.update(this.serviceManager, contratoEntity, this.serviceData);
        return contratoEntity;
    }
}
