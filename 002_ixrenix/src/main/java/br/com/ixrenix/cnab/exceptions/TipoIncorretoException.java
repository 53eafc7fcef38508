package br.com.ixrenix.cnab.exceptions;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

/**
 * Conteúdo que não cabe no registro ou no campo: linha de outro tipo de registro,
 * de tamanho errado ou com um campo fora do seu formato.
 */
public class TipoIncorretoException extends BusinessException {
	private static final long serialVersionUID = 1L;

	public TipoIncorretoException(String chave, Object... args) {
		super(MessageList.create(TipoIncorretoException.class, chave, args));
	}
}
