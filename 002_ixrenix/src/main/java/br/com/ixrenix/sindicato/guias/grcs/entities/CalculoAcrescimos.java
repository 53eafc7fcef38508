/*
 * Computes the fine, interest and total charged for a document paid on a given date. It hands the
 * fine and interest arithmetic to UtilsJuros and adds them to the face value only when the payment
 * falls after the due date. Callers must set the value, rates and both dates before calling the
 * getters. The amounts start at zero, but both dates start null.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.financeiro.utils.UtilsJuros;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.Calendar;

public class CalculoAcrescimos {

	private BigDecimal multaInicial = DecimalUtils.getBigDecimal(0);
	private BigDecimal multaAdicional = DecimalUtils.getBigDecimal(0);
	private BigDecimal jurosMora = DecimalUtils.getBigDecimal(0);
	private BigDecimal valorDocumento = DecimalUtils.getBigDecimal(0);
	private Calendar dataVencimento;
	private Calendar dataPagamento;
	/**
	 * Zero is passed as the tolerancia to both UtilsJuros calls.
	 */
	private final static int tolerancia = 0;

	/**
	 * Day count from CalendarUtils.diffDay with the payment date first; getValorCobrado treats a
	 * positive result as late payment.
	 */
	private long diferenca() {
		return CalendarUtils.diffDay(dataPagamento, dataVencimento);
	}

	public BigDecimal getMulta() {
		return UtilsJuros.calcularMulta(valorDocumento, multaInicial, multaAdicional, null, dataVencimento,
				dataPagamento, tolerancia);
	}

	public BigDecimal getJuros() {
		return UtilsJuros.calcularJuros(valorDocumento, jurosMora, dataVencimento, dataPagamento, tolerancia);
	}

	/**
	 * For example, with valorDocumento 95.42, a diferenca of 0 or less returns 95.42 unchanged. A
	 * positive diferenca returns 95.42 plus getMulta() plus getJuros().
	 */
	public BigDecimal getValorCobrado() {
		BigDecimal result = valorDocumento;
		long diferenca = diferenca();

		if (diferenca > 0) {
			result = valorDocumento.add(getMulta()).add(getJuros());
		}

		return result;
	}

	public void setJurosMora(BigDecimal jurosMora) {
		this.jurosMora = jurosMora;
	}

	public void setMultaAdicional(BigDecimal multaAdicional) {
		this.multaAdicional = multaAdicional;
	}

	public void setMultaInicial(BigDecimal multaInicial) {
		this.multaInicial = multaInicial;
	}

	public void setDataPagamento(Calendar dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public void setDataVencimento(Calendar dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}
}
