/*
 * Result row describing one contract due for reversal. It is built straight from a query through
 * QUERY_SELECT and later flagged by the user. GerarReversaoService reads its id, checked state,
 * zerarValor and valor to decide whether to issue the document and with what amount.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.service.ServiceResultBean;

import java.math.BigDecimal;
import java.util.Calendar;

public class VerificarReversaoBean extends ServiceResultBean {

   /**
    * When true, the generated document and ledger item are zero regardless of valor.
    */
   private boolean zerarValor = false;
   
   public boolean isZerarValor() {
      return this.zerarValor;
   }

   public void setZerarValor(boolean zerarValor) {
      this.zerarValor = zerarValor;
   }

   
   /**
    * Parameter order must match the constructor expression in QUERY_SELECT. valor and
    * numeroFuncionarios are not set here and stay null and 0 until filled in.
    */
   public VerificarReversaoBean(long id, long pessoaId, String pessoa, String categoria, Calendar dataUltimaReversao) {
      this.id = id;
      this.pessoaId = pessoaId;
      this.pessoa = pessoa;
      this.categoria = categoria;
      this.dataUltimaReversao = dataUltimaReversao;
   }

   /**
    * JPQL constructor expression with entity as the contract alias; changing the bean's
    * constructor means changing this string too.
    */
   public static final String QUERY_SELECT = "new br.com.ixrenix.sindicato.reversao.VerificarReversaoBean(entity.id,entity.pessoa.id,entity.pessoa.nome,entity.contratoSindicatoCategoria.nome,entity.dataUltimaReversao)";

   /**
    * Sorts by holder name.
    */
   public static final String QUERY_ORDER_NOME = "entity.pessoa.nome";

   private long id;
   private long pessoaId;
   private String pessoa;
   private String categoria;
   private Calendar dataUltimaReversao;
   private BigDecimal valor;
   private int numeroFuncionarios;

   public long getId() {
      return id;
   }

   public void setId(long id) {
      this.id = id;
   }

   public long getPessoaId() {
      return pessoaId;
   }

   public void setPessoaId(long pessoaId) {
      this.pessoaId = pessoaId;
   }

   public String getPessoa() {
      return pessoa;
   }

   public void setPessoa(String pessoa) {
      this.pessoa = pessoa;
   }

   public String getCategoria() {
      return categoria;
   }

   public void setCategoria(String categoria) {
      this.categoria = categoria;
   }

   public Calendar getDataUltimaReversao() {
      return dataUltimaReversao;
   }

   public void setDataUltimaReversao(Calendar dataUltimaReversao) {
      this.dataUltimaReversao = dataUltimaReversao;
   }

   public BigDecimal getValor() {
      return valor;
   }

   public void setValor(BigDecimal valor) {
      this.valor = valor;
   }

   public int getNumeroFuncionarios() {
      return numeroFuncionarios;
   }

   public void setNumeroFuncionarios(int numeroFuncionarios) {
      this.numeroFuncionarios = numeroFuncionarios;
   }

   public String toString(){
      // Concatenates category, holder, value and employee count, for example "(Cat) Name 100
      // número de funcionários: 12". A null categoria or pessoa throws NullPointerException, while
      // a null valor prints as null.
      String result = "("+this.categoria.toString()+")";
      result += " "+this.pessoa.toString();
      result += " "+this.valor;
      result += " número de funcionários: "+numeroFuncionarios;
      return result;
   }
   

}
