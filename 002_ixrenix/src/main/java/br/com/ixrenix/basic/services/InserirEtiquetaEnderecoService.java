/*
 * Builds one EtiquetaEndereco from a contract's person. It reads the operator and contract
 * arguments and takes the person's mailing address. It formats the recipient and three text lines,
 * then saves the label under the operator's login. A person without a mailing address stops the
 * run with PESSOA_SEM_ENDERECO.
 */
package br.com.ixrenix.basic.services;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.EtiquetaEndereco;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

/**
 * Poe na fila de etiquetas do operador a etiqueta do endereco de correspondencia
 * da pessoa do contrato. Argumentos: operador (IEntity do usuario), contrato (IEntity).
 */
public class InserirEtiquetaEnderecoService extends ServiceBasic {
    public static final String SERVICE_NAME = "InserirEtiquetaEnderecoService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            IEntity<ApplicationUser> operador = (IEntity<ApplicationUser>) serviceData.getArgumentList().getProperty("operador");
            Pessoa pessoa = ((IEntity<Contrato>) serviceData.getArgumentList().getProperty("contrato")).getObject().getPessoa();
            Endereco endereco = pessoa.getEnderecoCorrespondencia();
            if (endereco == null)
                throw new ServiceException(MessageList.create(InserirEtiquetaEnderecoService.class, "PESSOA_SEM_ENDERECO", pessoa.toString()));

            EtiquetaEndereco etiqueta = new EtiquetaEndereco();
            etiqueta.setOperador(operador.getObject().getLogin());
            etiqueta.setDestinatario(pessoa.getNome());
            etiqueta.setLinha1(endereco.getLogradouro() + (endereco.getNumero() == null ? "" : ", " + endereco.getNumero())
                    + (endereco.getComplemento() == null ? "" : " - " + endereco.getComplemento()));
            // A missing bairro leaves an empty line rather than a null one.
            etiqueta.setLinha2(endereco.getBairro() == null ? "" : endereco.getBairro().getNome());
            etiqueta.setLinha3((endereco.getCep() == null ? "" : endereco.getCep() + " ") + endereco.getMunicipio());
            // The new label is saved through the same UtilsCrud.objectUpdate call that the
            // password service uses for an existing Pessoa.
            UtilsCrud.objectUpdate(getServiceManager(), etiqueta, serviceData);
            addInfoMessage(serviceData, "ETIQUETA_INSERIDA", pessoa.getNome());
        } catch (ServiceException e) {
            throw e;
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        }
    }
}
