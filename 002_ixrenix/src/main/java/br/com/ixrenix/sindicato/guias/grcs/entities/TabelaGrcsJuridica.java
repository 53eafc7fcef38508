package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("j")
public class TabelaGrcsJuridica extends TabelaGrcs {

	public static final String CAPITAL_INICIAL = "capitalInicial";
	public static final String CAPITAL_FINAL = "capitalFinal";
	public static final String ALIQUOTA = "aliquota";

	private BigDecimal capitalInicial;
	private BigDecimal capitalFinal;

	private BigDecimal aliquota;

	/**
	 * Calcula o recolhimento pela aliquota sobre o capital social mais a
	 * parcela adicional, proporcional aos dias restantes do exercicio quando
	 * as atividades iniciaram depois do inicio do exercicio.
	 */
	public BigDecimal calcularRecolhimento(BigDecimal capitalSocial,
			Calendar dataInicioAtividades) {

		Calendar inicioExercicio;
		inicioExercicio = CalendarUtils.getCalendar(this.exercicio,
				Calendar.JANUARY, 1);

		if (dataInicioAtividades == null
				|| dataInicioAtividades.compareTo(inicioExercicio) <= 0) { // dataInicioAtividades
			// no
			// ou
			// antes
			// do
			// inicio
			// do
			// exercicio

			// sem ajuste proporcional
			return capitalSocial
					.multiply(this.aliquota)
					.divide(new BigDecimal("100"))
					.add(this.parcelaAdicional)
					.setScale(2,
							BigDecimal.ROUND_HALF_UP);

		}

		Calendar finalExercicio = CalendarUtils.getCalendar(this.exercicio,
				Calendar.DECEMBER, 31);

		// fraçção proporcional a ser calculada [DIAS]
		//
		// do inicio das atividades a 31 dezembro
		// somado 0.0 para forçar a divisão para Double, caso
		// contrario a divisão será apenas de inteiros
		BigDecimal proporcao = new BigDecimal(
				(CalendarUtils.diffDay(finalExercicio, dataInicioAtividades) + 0.0)
						/ finalExercicio
								.getActualMaximum(Calendar.DAY_OF_YEAR));

		// com ajuste proporcional
		return capitalSocial
				.multiply(this.aliquota)
				.divide(new BigDecimal("100"))
				.add(this.parcelaAdicional)
				.multiply(proporcao)
				.setScale(2,
						BigDecimal.ROUND_HALF_UP);

	}

	@Column(name = ALIQUOTA, columnDefinition = "Decimal(15,4)")
	public BigDecimal getAliquota() {
		return this.aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	@Column(name = CAPITAL_FINAL, columnDefinition = "Decimal(15,4)")
	public BigDecimal getCapitalFinal() {
		return this.capitalFinal;
	}

	public void setCapitalFinal(BigDecimal capitalFinal) {
		this.capitalFinal = capitalFinal;
	}

	@Column(name = CAPITAL_INICIAL, columnDefinition = "Decimal(15,4)")
	public BigDecimal getCapitalInicial() {
		return this.capitalInicial;
	}

	public void setCapitalInicial(BigDecimal capitalInicial) {
		this.capitalInicial = capitalInicial;
	}

	@Override
	public String toString() {

		String result = super.toString();

		// mais capital
		result += " " + DecimalUtils.formatBigDecimal(this.capitalInicial)
				+ "-" + DecimalUtils.formatBigDecimal(this.capitalFinal)
				// mais aliquota
				+ " ("
				+ DecimalUtils.formatBigDecimal(this.aliquota)
				// mais parcela adicional
				+ "% + R$ " + DecimalUtils.formatBigDecimal(this.parcelaAdicional) + ")";

		return result;

	}

}
