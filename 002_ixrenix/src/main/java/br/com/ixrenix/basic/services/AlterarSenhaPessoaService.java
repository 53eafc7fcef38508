/*
 * Changes a person's site password. It finds the Pessoa by the digits of the document, checks the
 * current password against the stored MD5 hex digest and rejects an empty new password. It then
 * stores the new digest through UtilsCrud and adds a confirmation message. Each failed check stops
 * the run with a ServiceException carrying one named message, and Hibernate errors become internal
 * errors.
 */
package br.com.ixrenix.basic.services;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.hibernate.HibernateException;

/**
 * Altera a senha de acesso ao site de uma pessoa (gravada em hash MD5), conferindo a
 * senha atual. Argumentos: numeroDocumento (CPF/CNPJ), senha (atual, texto puro),
 * novaSenha (texto puro).
 */
public class AlterarSenhaPessoaService extends ServiceBasic {
    public static final String SERVICE_NAME = "AlterarSenhaPessoaService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        // Only digits are kept, so 012.345.678-90 and 01234567890 find the same row, matching
        // documents stored without a mask.
        String documento = StringUtils.removeNonDigit((String) serviceData.getArgumentList().getProperty("numeroDocumento"));
        String senha = (String) serviceData.getArgumentList().getProperty("senha");
        String novaSenha = (String) serviceData.getArgumentList().getProperty("novaSenha");
        try {
            List<Pessoa> pessoas = serviceData.getCurrentSession()
                    .createQuery("select p from " + Pessoa.class.getName() + " p where p.documento = :documento")
                    .setParameter("documento", documento).list();
            if (pessoas.isEmpty())
                throw new ServiceException(MessageList.create(AlterarSenhaPessoaService.class, "DOCUMENTO_NAO_CADASTRADO", documento));
            // If more than one row shares the document, the first row the query returns is used.
            Pessoa pessoa = pessoas.get(0);
            // The stored value is compared as a string with md5Hex of the typed password, which is
            // lowercase hex. A missing password on either side is rejected the same way as a wrong
            // one.
            if (senha == null || pessoa.getSenha() == null || !pessoa.getSenha().equals(DigestUtils.md5Hex(senha)))
                throw new ServiceException(MessageList.create(AlterarSenhaPessoaService.class, "SENHA_INVALIDA"));
            if (novaSenha == null || novaSenha.isEmpty())
                throw new ServiceException(MessageList.create(AlterarSenhaPessoaService.class, "NOVA_SENHA_INVALIDA"));
            pessoa.setSenha(DigestUtils.md5Hex(novaSenha));
            UtilsCrud.objectUpdate(getServiceManager(), pessoa, serviceData);
            addInfoMessage(serviceData, "SENHA_ALTERADA", pessoa.getNome());
        } catch (ServiceException e) {
            // Messages thrown by the checks above pass through unchanged. A BusinessException from
            // the update is rewrapped with its error list.
            throw e;
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        } catch (HibernateException e) {
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }
}
