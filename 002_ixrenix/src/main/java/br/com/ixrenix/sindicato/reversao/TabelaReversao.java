/*
 * JPA entity for rows of sindicato_reversao_tabela. Each row pairs a validity period and a range
 * of employee counts with a reversal value. The string constants repeat the property names so
 * queries can refer to them without literal strings.
 */
package br.com.ixrenix.sindicato.reversao;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "sindicato_reversao_tabela")
public class TabelaReversao {
   public static final String INICIO_VIGENCIA = "inicioVigencia";
   public static final String FINAL_VIGENCIA = "finalVigencia";
   public static final String VALOR = "valor";
   public static final String NUMERO_FUNCIONARIOS_INICIAL = "numeroFuncionariosInicial";
   public static final String NUMERO_FUNCIONARIOS_FINAL = "numeroFuncionariosFinal";

   /**
    * Starts at -1 until persistence assigns the database-generated identity key.
    */
   protected long id = -1;
   protected Calendar inicioVigencia;
   protected Calendar finalVigencia;
   protected BigDecimal valor;
   protected int numeroFuncionariosInicial;
   protected int numeroFuncionariosFinal;

   @Id
   @GeneratedValue(strategy = GenerationType.IDENTITY)
   public long getId() {
      return id;
   }

   public void setId(long id) {
      this.id = id;
   }

   @Column
   public Calendar getInicioVigencia() {
      return inicioVigencia;
   }

   public void setInicioVigencia(Calendar inicioVigencia) {
      this.inicioVigencia = inicioVigencia;
   }

   @Column
   public Calendar getFinalVigencia() {
      return finalVigencia;
   }

   public void setFinalVigencia(Calendar finalVigencia) {
      this.finalVigencia = finalVigencia;
   }

   /**
    * Stored with four decimal places, so a value such as 120.5 is kept as 120.5000 in the column.
    */
   @Column(name = "valor", columnDefinition = "Decimal(15,4)")
   public BigDecimal getValor() {
      return valor;
   }

   public void setValor(BigDecimal valor) {
      this.valor = valor;
   }

   @Column
   public int getNumeroFuncionariosInicial() {
      return numeroFuncionariosInicial;
   }

   public void setNumeroFuncionariosInicial(int numeroFuncionariosInicial) {
      this.numeroFuncionariosInicial = numeroFuncionariosInicial;
   }

   @Column
   public int getNumeroFuncionariosFinal() {
      return numeroFuncionariosFinal;
   }

   public void setNumeroFuncionariosFinal(int numeroFuncionariosFinal) {
      this.numeroFuncionariosFinal = numeroFuncionariosFinal;
   }

   @Override
   public String toString() {
      // Shows only the upper employee bound and the value, for example 50 - 120.5000; the lower
      // bound and the dates are omitted.
      return numeroFuncionariosFinal + " - " + valor;
   }

   /**
    * Returns the stored value unchanged, whatever the number of employees or the period.
    */
   public BigDecimal calcularRecolhimento() {
      return this.valor;
   }

}
