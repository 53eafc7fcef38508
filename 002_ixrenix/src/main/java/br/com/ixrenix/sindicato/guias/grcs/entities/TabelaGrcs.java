package br.com.ixrenix.sindicato.guias.grcs.entities;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.ForceDiscriminator;

@Entity
@Table(name = "sindicato_grcs_tabela")
@DiscriminatorColumn(name = "jf", discriminatorType = DiscriminatorType.STRING, length = 1)
@ForceDiscriminator
public abstract class TabelaGrcs
{

	/**
	 * String copies of the property names exercicio and parcelaAdicional.
	 */
	public static final String EXERCICIO = "exercicio";
	public static final String PARCELA_ADICIONAL = "parcelaAdicional";
	/**
	 * -1 marks an unsaved row until the identity column assigns the real id.
	 */
	protected long id = -1L;
	protected int exercicio;
	protected BigDecimal parcelaAdicional;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId()
	{

		return this.id;
	}

	public void setId(long id)
	{

		this.id = id;
	}

	@Column
	public int getExercicio()
	{

		return this.exercicio;
	}

	public void setExercicio(int exercicio)
	{

		this.exercicio = exercicio;
	}

	/**
	 * Stored with 15 digits, 4 of them after the point.
	 */
	@Column(name = "parcelaAdicional", columnDefinition = "Decimal(15,4)")
	public BigDecimal getParcelaAdicional()
	{

		return this.parcelaAdicional;
	}

	public void setParcelaAdicional(BigDecimal parcelaAdicional)
	{

		this.parcelaAdicional = parcelaAdicional;
	}

	@Transient
	public boolean isFisica()
	{

		// Compares the exact runtime class, so an instance of a subclass of TabelaGrcsFisica does
		// not match.
		if (getClass() == TabelaGrcsFisica.class)
		{
			return true;
		}
		return false;
	}

	@Transient
	public TabelaGrcsFisica getAsFisica()
	{

		if (isFisica())
		{
			// Returns null for any other subtype, so check isFisica first.
			return TabelaGrcsFisica.class.cast(this);
		}
		return null;
	}

	@Transient
	public boolean isJuridica()
	{

		if (getClass() == TabelaGrcsJuridica.class)
		{
			return true;
		}
		return false;
	}

	@Transient
	public TabelaGrcsJuridica getAsJuridica()
	{

		if (isJuridica())
		{
			return TabelaGrcsJuridica.class.cast(this);
		}
		return null;
	}

	@Override
	public String toString()
	{

		return Integer.toString(exercicio);
	}
}
