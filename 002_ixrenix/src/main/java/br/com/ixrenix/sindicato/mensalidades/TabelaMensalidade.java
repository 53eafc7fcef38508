/*
 * Persistent monthly fee table rows, each holding a validity period (start and end date) and an
 * amount. The class is abstract and has two concrete entity subclasses: the "f" rows for pessoas
 * físicas and the "j" rows that add an employee-count range. No @Inheritance is declared, so both
 * kinds are stored in sindicato_mensalidade_tabela with the one-character jf column telling them
 * apart. The isFisica/isJuridica checks and getAsFisica/getAsJuridica casts let callers branch on
 * the concrete kind without instanceof.
 */
package br.com.ixrenix.sindicato.mensalidades;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Tabela das mensalidades a serem cobradas pelo sindicato.
 * 
 */
@Entity
@Table(name = "sindicato_mensalidade_tabela")
@DiscriminatorColumn(name = "jf", discriminatorType = DiscriminatorType.STRING, length = 1)
public abstract class TabelaMensalidade {

    /**
     * campo inicio de vigencia
     */
    public static final String INICIO_VIGENCIA = "inicioVigencia";

    /**
     * campo final de vigencia
     */
    public static final String FINAL_VIGENCIA = "finalVigencia";

    /**
     * campo valor
     */
    public static final String VALOR = "valor";

    /**
     * identificador unico do registro
     */
    protected long id = -1;

    protected Calendar inicioVigencia;

    /**
     * End of validity, mapped as DATE through its getter like inicioVigencia.
     */
    protected Calendar finalVigencia;

    /**
     * Stored as Decimal(15,4): up to 15 digits with 4 after the point, which leaves 11 for the
     * integer part.
     */
    protected BigDecimal valor;

    /**
     * retorna o id.
     * 
     * @return the id
     */

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        // Stays -1 until the database assigns an identity value on insert.
        return this.id;
    }

    /**
     * modifica o id.
     * 
     * @param id
     *            the id to set
     */

    public void setId(final long id) {
        this.id = id;
    }

    /**
     * retorna o inicioVigencia.
     * 
     * @return the inicioVigencia
     */
    @Temporal(TemporalType.DATE)
    public Calendar getInicioVigencia() {
        return this.inicioVigencia;
    }

    /**
     * modifica o inicioVigencia.
     * 
     * @param inicioVigencia
     *            the inicioVigencia to set
     */
    public void setInicioVigencia(final Calendar inicioVigencia) {
        this.inicioVigencia = inicioVigencia;
    }

    /**
     * retorna o finalVigencia.
     * 
     * @return the finalVigencia
     */
    @Temporal(TemporalType.DATE)
    public Calendar getFinalVigencia() {
        return this.finalVigencia;
    }

    /**
     * modifica o finalVigencia.
     * 
     * @param finalVigencia
     *            the finalVigencia to set
     */
    public void setFinalVigencia(final Calendar finalVigencia) {
        this.finalVigencia = finalVigencia;
    }

    /**
     * retorna o valor.
     * 
     * @return the valor
     */
    @Column(name = "valor", columnDefinition = "Decimal(15,4)")
    public BigDecimal getValor() {
        return this.valor;
    }

    /**
     * modifica o valor.
     * 
     * @param valor
     *            the valor to set
     */
    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * indica se é uma mensalidade para fisica.
     * 
     * @return true, indica se o tipo de cliente será fisisa.
     */
    @Transient
    public boolean isFisica() {
        // This compares the exact runtime class, so an instance of a further subclass of
        // TabelaMensalidadeFisica gives false.
        if (this.getClass() == TabelaMensalidadeFisica.class) {
            return true;
        }
        return false;
    }

    /**
     * faz o cast para tabela mensalidade fisica.
     * 
     * @return tabela de mensalidade para fisica.
     */
    @Transient
    public TabelaMensalidadeFisica getAsFisica() {
        if (this.isFisica()) {
            // Returns null rather than throwing for a juridica row, so callers must check the
            // result or call isFisica first.
            return TabelaMensalidadeFisica.class.cast(this);
        }
        return null;
    }

    /**
     * indica se é uma mensalidade para juridica.
     * 
     * @return true, indica se o tipo de cliente será juridica.
     */
    @Transient
    public boolean isJuridica() {
        // This also compares the exact runtime class, like isFisica.
        if (this.getClass() == TabelaMensalidadeJuridica.class) {
            return true;
        }
        return false;
    }

    /**
     * faz o cast para tabela mensalidade juridica.
     * 
     * @return tabela de mensalidade para juridica.
     */
    @Transient
    public TabelaMensalidadeJuridica getAsJuridica() {
        if (this.isJuridica()) {
            // Returns null for a fisica row, so callers must check the result or call isJuridica
            // first.
            return TabelaMensalidadeJuridica.class.cast(this);
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Starts with a space and joins the two formatted vigência dates and the amount.
        // TabelaMensalidadeJuridica appends its employee range to this text.
        return " " + CalendarUtils.formatDate(this.inicioVigencia) + " " + CalendarUtils.formatDate(this.finalVigencia)
                + " " + this.valor;
    }

}
