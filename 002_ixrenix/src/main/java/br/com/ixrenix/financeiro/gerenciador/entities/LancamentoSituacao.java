package br.com.ixrenix.financeiro.gerenciador.entities;

/** Situacao de um lancamento */
public enum LancamentoSituacao {
    PENDENTE, QUITADO, CANCELADO
}
