package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaException;

/** Conhece os gerenciadores de banco pelo codigo do banco (ex.: "756") */
public interface IProvedorBanco {
    IGerenciadorBanco retrieveGerenciadorBanco(String codigoBanco) throws DocumentoCobrancaException;
}
