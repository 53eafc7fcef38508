/*
 * Monthly fee table rows for pessoas jurídicas, stored with jf = "j". Each row adds an
 * inclusive-looking employee-count range, numeroFuncionariosInicial to numeroFuncionariosFinal, to
 * the validity period and amount inherited from TabelaMensalidade. No check here keeps the start
 * at or below the end.
 */
package br.com.ixrenix.sindicato.mensalidades;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Tabela das mensalidades a serem cobradas para jurídica.
 * 
 */
@Entity
@DiscriminatorValue("j")
public class TabelaMensalidadeJuridica extends TabelaMensalidade {

	/**
	 * Nome do campo numeroFuncionariosFinal
	 */
	public static final String NUMERO_FUNCIONARIOS_FINAL = "numeroFuncionariosFinal";

	/**
	 * Nome do campo numeroFuncionariosInicial
	 */
	public static final String NUMERO_FUNCIONARIOS_INICIAL = "numeroFuncionariosInicial";

	protected int numeroFuncionariosFinal;

	/**
	 * Lower end of the employee range. It also defaults to 0.
	 */
	protected int numeroFuncionariosInicial;

	/* (non-Javadoc)
	 * @see br.com.ixrenix.sindicato.mensalidades.TabelaMensalidade#toString()
	 */
	@Override
	public String toString() {
		String result = super.toString();
		// For example, a range of 10 to 50 adds " faixa de funcionarios: 10-50" after the
		// inherited dates and amount.
		result += " faixa de funcionarios: " + this.numeroFuncionariosInicial + "-" + this.numeroFuncionariosFinal;
		return result;
	}

	/**
	 * retorna o numeroFuncionariosInicial.
	 *
	 * @return the numeroFuncionariosInicial
	 */
	@Column
	public int getNumeroFuncionariosInicial() {
		return this.numeroFuncionariosInicial;
	}

	/**
	 * modifica o numeroFuncionariosInicial.
	 *
	 * @param numeroFuncionariosInicial
	 *            the numeroFuncionariosInicial to set
	 */
	public void setNumeroFuncionariosInicial(final int numeroFuncionariosInicial) {
		this.numeroFuncionariosInicial = numeroFuncionariosInicial;
	}

	/**
	 * retorna o numeroFuncionariosFinal.
	 *
	 * @return the numeroFuncionariosFinal
	 */
	@Column
	public int getNumeroFuncionariosFinal() {
		return this.numeroFuncionariosFinal;
	}

	/**
	 * modifica o numeroFuncionariosFinal.
	 *
	 * @param numeroFuncionariosFinal
	 *            the numeroFuncionariosFinal to set
	 */
	public void setNumeroFuncionariosFinal(final int numeroFuncionariosFinal) {
		this.numeroFuncionariosFinal = numeroFuncionariosFinal;
	}
}
