/*
 * For the "f" subtype, computes a year's amount, prorated when activity starts after 1 January.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("f")
public class TabelaGrcsFisica extends TabelaGrcs
{

	/**
	 * A null start date, or one on or before 1 January, returns parcelaAdicional itself. Otherwise
	 * the amount is scaled by the diffDay count from the start to 31 December over the year's days
	 * and rounded half-up to cents: 73 of 365 days turns 100.00 into 20.00.
	 */
	public BigDecimal calcularRecolhimento(Calendar dataInicioAtividades)
	{

		Calendar inicioExercicio = CalendarUtils.getCalendar(this.exercicio, 
				Calendar.JANUARY, 1);
		
		if ((dataInicioAtividades != null)
				&& dataInicioAtividades.compareTo(inicioExercicio) > 0)
		{
			// Abertura de empresa no decorrer do ano
			Calendar finalExercicio = CalendarUtils.getCalendar(this.exercicio,
					Calendar.DECEMBER, 31);
			
			long qntDias = CalendarUtils.diffDay(finalExercicio,
					dataInicioAtividades);
			
			BigDecimal proporcao = new BigDecimal(
					(double) qntDias / finalExercicio.getActualMaximum(Calendar.DAY_OF_YEAR));
			
			return parcelaAdicional.multiply(proporcao).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		//Empresa já estava aberta no inicio do exercicio
		return parcelaAdicional;
	}

	/**
	 * Appends the formatted amount after the year from the base class.
	 */
	@Override
	public String toString()
	{

		String result = super.toString();
		result += " R$ " + DecimalUtils.formatBigDecimal(parcelaAdicional) + ")";
		return result;
	}
}
