/*
 * Row shown when choosing which contracts get a mensalidade. The row is built directly by the
 * QUERY_SELECT constructor expression, and its order is given by QUERY_ORDER_NOME. The query fills
 * id, pessoa and categoria data and the last mensalidade date. valor and numeroFuncionarios are
 * left for later code to set. GerarMensalidadesService reads id, valor and the inherited checked
 * flag.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.service.ServiceResultBean;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Bean para listagem de contratos para serem emitidas mensalidades.
 * 
 */
public class VerificarMensalidadeBean extends ServiceResultBean {

	/**
	 * QUERY DE SELECT do bean
	 */
	public static final String QUERY_SELECT = "new br.com.ixrenix.sindicato.mensalidades.VerificarMensalidadeBean(entity.id,"
			+ "entity.pessoa.id,entity.pessoa.nome,entity.contratoSindicatoCategoria.nome,entity.dataUltimaMensalidade)";

	/**
	 * QUERY DE ORDER do bean
	 */
	public static final String QUERY_ORDER_NOME = "entity.pessoa.nome";

	/**
	 * Id of the contract. GerarMensalidadesService passes it straight to UtilsCrud.retrieve for
	 * ContratoSindicato.
	 */
	private long id;

	private long pessoaId;

	private String pessoa;

	private String categoria;

	/**
	 * Taken from the same property that GerarMensalidadesService updates to each new due date.
	 */
	private Calendar dataUltimaMensalidade;

	/**
	 * Not filled by the query; stays null until setValor is called. GerarMensalidadesService uses
	 * it as the amount of both the charge document and the lancamento item.
	 */
	private BigDecimal valor;

	/**
	 * Not filled by the query, so it stays 0 unless set.
	 */
	private int numeroFuncionarios;

	/**
	 * Construtor para ser utilizado pela Query.
	 * 
	 * @param id
	 * @param pessoaId
	 * @param pessoa
	 * @param categoria
	 * @param dataUltimaMensalidade
	 */
	public VerificarMensalidadeBean(final long id, final long pessoaId, final String pessoa, final String categoria,
			final Calendar dataUltimaMensalidade) {
		// The parameter order must match the order of the fields in QUERY_SELECT: contract id,
		// pessoa id, pessoa nome, category nome, dataUltimaMensalidade.
		this.id = id;
		this.pessoaId = pessoaId;
		this.pessoa = pessoa;
		this.categoria = categoria;
		this.dataUltimaMensalidade = dataUltimaMensalidade;
	}

	/**
	 * Returns id.
	 *
	 * @return the id.
	 */
	public long getId() {
		return this.id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the id.
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * Returns pessoaId.
	 *
	 * @return the pessoaId.
	 */
	public long getPessoaId() {
		return this.pessoaId;
	}

	/**
	 * Sets the pessoaId.
	 *
	 * @param pessoaId
	 *            the pessoaId.
	 */
	public void setPessoaId(final long pessoaId) {
		this.pessoaId = pessoaId;
	}

	/**
	 * Returns pessoa.
	 *
	 * @return the pessoa.
	 */
	public String getPessoa() {
		return this.pessoa;
	}

	/**
	 * Sets the pessoa.
	 *
	 * @param pessoa
	 *            the pessoa.
	 */
	public void setPessoa(final String pessoa) {
		this.pessoa = pessoa;
	}

	/**
	 * Returns categoria.
	 *
	 * @return the categoria.
	 */
	public String getCategoria() {
		return this.categoria;
	}

	/**
	 * Sets the categoria.
	 *
	 * @param categoria
	 *            the categoria.
	 */
	public void setCategoria(final String categoria) {
		this.categoria = categoria;
	}

	/**
	 * Returns dataUltimaMensalidade.
	 *
	 * @return the dataUltimaMensalidade.
	 */
	public Calendar getDataUltimaMensalidade() {
		return this.dataUltimaMensalidade;
	}

	/**
	 * Sets the dataUltimaMensalidade.
	 *
	 * @param dataUltimaMensalidade
	 *            the dataUltimaMensalidade.
	 */
	public void setDataUltimaMensalidade(final Calendar dataUltimaMensalidade) {
		this.dataUltimaMensalidade = dataUltimaMensalidade;
	}

	/**
	 * Returns valor.
	 *
	 * @return the valor.
	 */
	public BigDecimal getValor() {
		return this.valor;
	}

	/**
	 * Sets the valor.
	 *
	 * @param valor
	 *            the valor.
	 */
	public void setValor(final BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * Returns numeroFuncionarios.
	 *
	 * @return the numeroFuncionarios.
	 */
	public int getNumeroFuncionarios() {
		return this.numeroFuncionarios;
	}

	/**
	 * Sets the numeroFuncionarios.
	 *
	 * @param numeroFuncionarios
	 *            the numeroFuncionarios.
	 */
	public void setNumeroFuncionarios(final int numeroFuncionarios) {
		this.numeroFuncionarios = numeroFuncionarios;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// categoria and pessoa must be non-null, because toString() is called on them. For
		// categoria "A", pessoa "B", valor 10 and 3 employees, the result is "(A) B 10 número de
		// funcionários: 3". A null valor prints as "null".
		String result = "(" + this.categoria.toString() + ")";
		result += " " + this.pessoa.toString();
		result += " " + this.valor;
		result += " número de funcionários: " + this.numeroFuncionarios;
		return result;
	}

}
