/*
 * Maps a GRC charge document as a JPA entity that extends DocumentoCobranca, with the
 * discriminator value on the class marking rows of this subtype. It adds a link to a TabelaGrcs
 * row, the exercise year, printed and returned flags, and credit and occurrence dates, amounts and
 * codes. The mapping annotations sit on the getters. The string constants repeat the property
 * names, including the transient entidadeSindical, so that callers can name them without literals.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcs;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;

@Entity
@DiscriminatorValue("GRC")
public class DocumentoGrcs extends DocumentoCobranca {
	public static final String TABELA_GRCS = "tabelaGRCS";
	public static final String EXERCICIO = "exercicio";
	public static final String IMPRESSA = "impressa";
	public static final String RETORNADO = "retornado";
	public static final String ENTIDADE_SINDICAL = "entidadeSindical";
	public static final String DATA_CREDITO = "dataCredito";
	public static final String DATA_OCORRENCIA = "dataOcorrencia";
	public static final String VALOR_DEDUCOES = "valorDeducoes";
	public static final String VALOR_ABATIMENTO = "valorAbatimento";
	public static final String VALOR_LIQUIDO = "valorLiquido";
	public static final String VALOR_IOF = "valorIOF";
	public static final String OCORRENCIA_CODIGO = "ocorrenciaCodigo";
	public static final String OCORRENCIA_COMPLEMENTO = "ocorrenciaComplemento";
	private TabelaGrcs tabelaGRCS;
	private int exercicio;
	/**
	 * Both flags start false, so a new instance counts as neither printed nor returned until a
	 * setter changes it.
	 */
	private boolean impressa = false;
	private boolean retornado = false;
	private Calendar dataCredito;
	private Calendar dataOcorrencia;
	private BigDecimal valorAbatimento;
	private BigDecimal valorDeducoes;
	private BigDecimal valorLiquido;
	private BigDecimal valorIOF;
	private String ocorrenciaCodigo;
	private String ocorrenciaComplemento;

	@ManyToOne
	@JoinColumn(name = "tabelaGRCS")
	@ForeignKey(name = "tabelaGRCS")
	public TabelaGrcs getTabelaGRCS() {
		return tabelaGRCS;
	}

	public void setTabelaGRCS(TabelaGrcs tabelaGRCS) {
		this.tabelaGRCS = tabelaGRCS;
	}

	/**
	 * Not persisted. It reads the inherited convenio de cobrança and casts it to EntidadeSindical.
	 * Class.cast returns null for a null convenio and throws ClassCastException when the convenio
	 * is any other subtype.
	 */
	@Transient
	public EntidadeSindical getEntidadeSindical() {
		return EntidadeSindical.class.cast(this.getConvenioCobranca());
	}

	@Column	
	public BigDecimal getValorAbatimento() {
		return valorAbatimento;
	}

	public void setValorAbatimento(BigDecimal valorAbatimento) {
		this.valorAbatimento = valorAbatimento;
	}

	@Column	
	public BigDecimal getValorDeducoes() {
		return valorDeducoes;
	}

	/**
	 * The parameter outrasDeducoes is stored in valorDeducoes, so the property name stays
	 * valorDeducoes.
	 */
	public void setValorDeducoes(BigDecimal outrasDeducoes) {
		this.valorDeducoes = outrasDeducoes;
	}

	@Column
	public int getExercicio() {
		return exercicio;
	}

	public void setExercicio(int exercicio) {
		this.exercicio = exercicio;
	}

	@Column
	public boolean getImpressa() {
		return impressa;
	}

	public void setImpressa(boolean impressa) {
		this.impressa = impressa;
	}

	@Column
	public boolean isRetornado() {
		return retornado;
	}

	public void setRetornado(boolean retornado) {
		this.retornado = retornado;
	}

	/**
	 * TemporalType.DATE keeps only the date part, so any time of day set on the Calendar does not
	 * survive a save and reload.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	public Calendar getDataCredito() {
		return dataCredito;
	}

	public void setDataCredito(Calendar dataCredito) {
		this.dataCredito = dataCredito;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Calendar getDataOcorrencia() {
		return dataOcorrencia;
	}

	public void setDataOcorrencia(Calendar dataOcorrencia) {
		this.dataOcorrencia = dataOcorrencia;
	}

	/**
	 * The column is declared with length 4; ocorrenciaComplemento below is declared with length
	 * 30.
	 */
	@Column(length = 4)
	public String getOcorrenciaCodigo() {
		return ocorrenciaCodigo;
	}

	public void setOcorrenciaCodigo(String ocorrenciaCodigo) {
		this.ocorrenciaCodigo = ocorrenciaCodigo;
	}

	@Column(length = 30)
	public String getOcorrenciaComplemento() {
		return ocorrenciaComplemento;
	}

	public void setOcorrenciaComplemento(String ocorrenciaComplemento) {
		this.ocorrenciaComplemento = ocorrenciaComplemento;
	}

	@Column
	public BigDecimal getValorIOF() {
		return valorIOF;
	}

	public void setValorIOF(BigDecimal valorIOF) {
		this.valorIOF = valorIOF;
	}

	@Column
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

		/**
		 * Builds a label of the form "GRCSU id/exercicio ( R$ valor)". For example, id 15 and
		 * exercicio 3 give "GRCSU 15/3 ( R$ " plus the inherited getValor formatted by
		 * DecimalUtils, then ")".
		 */
		@Override
	public String toString(){
		String result = "GRCSU ";
		result += this.getId() + "/" + exercicio;
		result += " ( R$ " + DecimalUtils.formatBigDecimal(this.getValor()) + ")";
		return result;

	}	
}
