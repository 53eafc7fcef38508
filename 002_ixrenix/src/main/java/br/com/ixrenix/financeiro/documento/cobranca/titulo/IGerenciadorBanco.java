package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;

/** As regras de um banco para os seus titulos: nosso numero, codigo de barras */
public interface IGerenciadorBanco {
    /** O codigo de compensacao do banco */
    String getCodigo();

    /** O codigo do banco com o seu digito, como no cabecalho do boleto (ex.: "756-0") */
    String getCodigoComDigito();

    /** O nosso numero do titulo, com o digito verificador */
    String formatarNossoNumero(IEntity<DocumentoTitulo> titulo, ServiceData serviceData) throws BusinessException;

    /** Os 44 digitos do codigo de barras do titulo (ja numerado) */
    String getCodigoBarras(DocumentoTitulo titulo) throws BusinessException;

    /** A linha digitavel formatada, calculada a partir do codigo de barras */
    String getLinhaDigitavel(String codigoBarras);
}
