package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.service.ServiceResultBean;

/**
 * Linha de um contrato que pode receber a GRCS do exercicio, montada pelo
 * select new de VerificarGrcsService.
 */
public class VerificarGrcsBean extends ServiceResultBean {
    private static final long serialVersionUID = 1L;

    /** id do ContratoSindicato */
    private final long id;
    private final String categoria;
    private final String pessoa;

    public VerificarGrcsBean(long id, String categoria, String pessoa) {
        this.id = id;
        this.categoria = categoria;
        this.pessoa = pessoa;
    }

    public long getId() {
        return id;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getPessoa() {
        return pessoa;
    }
}
