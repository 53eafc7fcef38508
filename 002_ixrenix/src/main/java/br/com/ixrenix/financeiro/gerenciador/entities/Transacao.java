package br.com.ixrenix.financeiro.gerenciador.entities;

/** Sentido de um lancamento: a receber (credito) ou a pagar (debito) */
public enum Transacao {
    CREDITO, DEBITO
}
