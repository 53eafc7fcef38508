package br.com.ixrenix.financeiro.documento.cobranca.suporte;

/** O que aconteceu com um documento encontrado no arquivo de retorno */
public enum DocumentoRetornoStatus {
    NUMERO_DOCUMENTO_NAO_ENCONTRADO, NUMERO_DOCUMENTO_DUPLICADO, DOCUMENTO_JA_LIQUIDADO, LIQUIDADO_COM_SUCESSO, ERRO_ATUALIZANDO_DOCUMENTO
}
