/*
 * Persists a contract subtype, stored under discriminator value SIN in the Contrato hierarchy,
 * that adds three date-only fields for the last GRCS, reversao and mensalidade. It also exposes
 * the inherited categoria typed as ContratoSindicatoCategoria. The JPA annotations sit on the
 * getters, so the mapping reads and writes through them. isAutonomo and isEmpregador are derived
 * from the inherited pessoa and get no column.
 */
package br.com.ixrenix.sindicato.entities;

import br.com.ixrenix.basic.entities.Contrato;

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
@DiscriminatorValue("SIN")
public class ContratoSindicato extends Contrato {

  /**
   * Property names as strings; each value matches the name derived from a getter of this class.
   */
  public static final String DATA_ULTIMA_GRCS = "dataUltimaGrcs";
  public static final String DATA_ULTIMA_REVERSAO = "dataUltimaReversao";
  public static final String DATA_ULTIMA_MENSALIDADE = "dataUltimaMensalidade";
  public static final String CONTRATO_SINDICATO_CATEGORIA = "contratoSindicatoCategoria";
  public static final String EMPREGADOR = "empregador";
  public static final String AUTONOMO = "autonomo";

  private Calendar dataUltimaGrcs;

  private Calendar dataUltimaReversao;
  private Calendar dataUltimaMensalidade;

  /**
   * Transient keeps this derived flag out of the mapping; with no pessoa it returns false instead
   * of throwing, otherwise it mirrors pessoa.isFisica().
   */
  @Transient
  public boolean isAutonomo() {
    if (pessoa == null) {
      return false;
    }
    return pessoa.isFisica();
  }

  /**
   * Same pattern as isAutonomo, but it follows pessoa.isJuridica().
   */
  @Transient
  public boolean isEmpregador() {
    if (pessoa == null) {
      return false;
    }
    return pessoa.isJuridica();
  }

  /**
   * The column is mapped onto the inherited categoria field, which the cast narrows; if categoria
   * holds a ContratoCategoria of another subclass, the cast throws ClassCastException.
   */
  @ManyToOne
  @JoinColumn(name = "contratoSindicatoCategoria")
  @ForeignKey(name = "contratoSindicatoCategoria")
  public ContratoSindicatoCategoria getContratoSindicatoCategoria() {
    return (ContratoSindicatoCategoria) categoria;
  }

  /**
   * Writes the shared inherited field, so getContratoSindicatoCategoria returns this same object.
   */
  public void setContratoSindicatoCategoria(final ContratoSindicatoCategoria categoria) {
    this.categoria = categoria;
  }

  /**
   * TemporalType.DATE stores only the date, so any time of day held in the Calendar is not kept;
   * the same applies to the other two dates.
   */
  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataUltimaGrcs() {
    return dataUltimaGrcs;
  }

  public void setDataUltimaGrcs(final Calendar dataUltimaGrcs) {
    this.dataUltimaGrcs = dataUltimaGrcs;
  }

  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataUltimaMensalidade() {
    return dataUltimaMensalidade;
  }

  public void setDataUltimaMensalidade(final Calendar dataUltimaMensalidade) {
    this.dataUltimaMensalidade = dataUltimaMensalidade;
  }

  @Column
  @Temporal(TemporalType.DATE)
  public Calendar getDataUltimaReversao() {
    return dataUltimaReversao;
  }

  public void setDataUltimaReversao(final Calendar dataUltimaReversao) {
    this.dataUltimaReversao = dataUltimaReversao;
  }

}
