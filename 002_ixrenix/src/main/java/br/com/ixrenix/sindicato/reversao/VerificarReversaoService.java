/*
 * Finds active union contracts whose category generates reversion, whose last reversion is missing
 * or more than three months before the given due date, and whose legal-entity holder has no
 * matching Lancamento due in the same half-year. execute reads the due date and optional filters,
 * then builds QueryCondiction entries plus an HQL where fragment. Both go to QueryService, which
 * returns one VerificarReversaoBean per contract ordered by person name. Unless disabled, each
 * bean then gets its value and employee count from a separate CalcularReversaoService call, and
 * the finished list is added to the caller's output data.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Servico que lista os contratos sindicais prontos para gerar reversao
 * na data de vencimento informada
 * 
 */
public class VerificarReversaoService extends ServiceBasic {


   /**
    * Name returned by getServiceName; the tests build their ServiceData with this same literal
    * string.
    */
   public static final String SERVICE_NAME = "VerificarReversaoService";

   // os argumentos de entrada deste servico
   public static final String IN_DATA_VENCIMENTO = "dataVencimento";

   /**
    * Optional; when present and non-empty it is matched for equality against pessoa.documento, and
    * an empty string behaves like absence.
    */
   public static final String IN_CNPJ = "cnpj";
   
   /**
    * Optional Boolean, true when omitted; false skips the per-contract CalcularReversaoService
    * calls, so this service leaves value and employee count on each bean unset.
    */
   public static final String IN_CALCULAR_VALORES_OPT = "calcularValores";

   /**
    * Optional Long; keeps only persons whose Juridica record has this escritorioContabil.
    */
   public static final String IN_ESCRITORIO_CONTABIL_ID_OPT = "escritorioContabilId"; 
   
   /**
    * Optional Long; keeps only persons whose correspondence address is in this municipio.
    */
   public static final String IN_MUNICIPIO_ID_OPT = "municipioId";

   public String getServiceName() {
      return SERVICE_NAME;
   }

   /**
    * IN_DATA_VENCIMENTO must hold a Calendar; if the property yields null, the clone below throws
    * NullPointerException, which the generic catch reports as an internal error.
    */
   public void execute(ServiceData serviceData) throws ServiceException{

      try {

         log.debug("Preparando os argumentos");
         Calendar inDataVencimento = (Calendar) serviceData.getArgumentList().getProperty(
               IN_DATA_VENCIMENTO);
         boolean inCalcularValores=true;
         if (serviceData.getArgumentList().containsProperty(IN_CALCULAR_VALORES_OPT)) {
            inCalcularValores = (Boolean)serviceData.getArgumentList().getProperty(IN_CALCULAR_VALORES_OPT);
         }

         String inCnpj="";
         if (serviceData.getArgumentList().containsProperty(IN_CNPJ)) {
            inCnpj = (String)serviceData.getArgumentList().getProperty(IN_CNPJ);
         }

         // Each optional id stays null when its key is missing, and a null id adds no condition
         // below.
         Long escritorioContabilId= serviceData.getArgumentList().containsProperty(IN_ESCRITORIO_CONTABIL_ID_OPT)? 
               (Long)serviceData.getArgumentList().getProperty(IN_ESCRITORIO_CONTABIL_ID_OPT):null;

         Long municipioId= serviceData.getArgumentList().containsProperty(IN_MUNICIPIO_ID_OPT)? 
               (Long)serviceData.getArgumentList().getProperty(IN_MUNICIPIO_ID_OPT):null;
         

         log.debug("Preparando a consulta");

         List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();


         // Cloned so that shifting back three months leaves the caller's due date intact for the
         // semester bounds, the HQL and CalcularReversaoService. Example: a due date of 31 May
         // 2008 gives 29 Feb 2008, since Calendar.add clamps the day to the shorter month.
         Calendar dataUltimaReversao = (Calendar) inDataVencimento.clone();
         dataUltimaReversao.add(Calendar.MONTH, -3);


         // Opens a parenthesised group whose first test is a last reversion earlier than the
         // three-month cutoff, formatted with CalendarUtils.formatDate.
         QueryCondiction condiction = new QueryCondiction(this.getServiceManager()
               .getEntityManager(), ContratoSindicato.class, "dataUltimaReversao",
               QueryCondiction.OPERATOR_LESS, CalendarUtils
               .formatDate(dataUltimaReversao), "");
         condiction.setOpenPar(true);

         condictions.add(condiction);

         // Joined by OR and closing the parenthesis, so contracts that were never reverted also
         // pass the date group.
         condiction = new QueryCondiction(this.getServiceManager()
               .getEntityManager(), ContratoSindicato.class, "dataUltimaReversao",
               QueryCondiction.OPERATOR_NULL, "", "");
         condiction.setInitOperator(QueryCondiction.INIT_OR);
         condiction.setClosePar(true);

         condictions.add(condiction);         


         // somente categorias que geram reversao
         condiction = new QueryCondiction(this.getServiceManager().getEntityManager(),
               ContratoSindicato.class, "contratoSindicatoCategoria.gerarReversao",
               QueryCondiction.OPERATOR_EQUAL, "true", "");
         // The category and inactive filters are ANDed onto the whole parenthesised date group.
         condiction.setInitOperator(QueryCondiction.INIT_AND);
         condictions.add(condiction);

         // somente ativos
         condiction = new QueryCondiction(this.getServiceManager().getEntityManager(),
               ContratoSindicato.class, "inativo", QueryCondiction.OPERATOR_NOT_EQUAL, "true", "");
         condiction.setInitOperator(QueryCondiction.INIT_AND);
         condictions.add(condiction);

         // se a cnpj foi especificado coloca na condiction
         if (!StringUtils.isEmpty(inCnpj)) {
            condictions.add(new QueryCondiction(this.getServiceManager().getEntityManager(),
                  ContratoSindicato.class, "pessoa.documento", QueryCondiction.OPERATOR_EQUAL,
                  inCnpj, ""));
         }
         
         // se foi selecionado um escritorio contabil deve colocar a condiction
         if (escritorioContabilId!=null) {
             // Builds an IN subquery listing the ids of Juridica records linked to the chosen
             // office; the contract's pessoa must be among them, and with a municipio also given
             // both subqueries must match.
             condictions.add(new QueryCondiction(getServiceManager()
                    .getEntityManager(), ContratoSindicato.class,
                    "pessoa", QueryCondiction.OPERATOR_IN,
                    "select pj.id from Juridica pj where pj.escritorioContabil = "+escritorioContabilId, ""));    
               
         }
         
         // se foi selecionado um municipio deve colocar a condiction
         if (municipioId!=null) {
             condictions.add(new QueryCondiction(getServiceManager()
                    .getEntityManager(), ContratoSindicato.class,
                    "pessoa", QueryCondiction.OPERATOR_IN,
                    "select p.id from Pessoa p where p.enderecoCorrespondencia.municipio = "+municipioId, ""));    
               
         }
         
         log.debug("Executando a consulta");

         // prepara a consulta
         ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);

         // The select below is a constructor expression, so the returned list holds
         // VerificarReversaoBean objects rather than ContratoSindicato entities; its argument
         // order must match that constructor.
         sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ContratoSindicato.class);

         // define o select da consulta
         sd
               .getArgumentList()
               .setProperty(
                     QueryService.IN_QUERY_SELECT,
                     "new br.com.ixrenix.sindicato.reversao.VerificarReversaoBean(entity.id,entity.pessoa.id,entity.pessoa.nome,entity.contratoSindicatoCategoria.nome,entity.dataUltimaReversao)");

         sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);

         // These bounds feed the HQL below. It keeps only Juridica holders, drops holders that
         // have a Lancamento due inside the half-year with an item whose itemCusto is the
         // category's itemCustoReversao, and requires the holder's dataInicial on or before the
         // due date.
         Calendar inicioSemestre = null;
         Calendar finalSemestre = null;
         
         // Calendar months are zero-based, so MONTH <= JUNE covers January through June. Example:
         // a due date in May 2008 gives 1 Jan to 30 Jun 2008, and one in September 2008 gives 1
         // Jul to 31 Dec 2008.
         if (inDataVencimento.get(Calendar.MONTH) <= Calendar.JUNE ) {
             inicioSemestre = CalendarUtils.getCalendar(inDataVencimento.get(Calendar.YEAR),Calendar.JANUARY,1);
             finalSemestre = CalendarUtils.getCalendar(inDataVencimento.get(Calendar.YEAR),Calendar.JUNE,30);
         } else {
             inicioSemestre = CalendarUtils.getCalendar(inDataVencimento.get(Calendar.YEAR),Calendar.JULY,1);
             finalSemestre = CalendarUtils.getCalendar(inDataVencimento.get(Calendar.YEAR),Calendar.DECEMBER,31);
         }

         // verifica somente PJs; autonomos nao sao lancados com esta reversao

         // tenta fazer uma consulta que verifique se a data da entity e  igual ou inferior a data de vencimento
         // tambem teste se os contratosSindicatos todos nao foram lancados no semestre
        sd.getArgumentList().setProperty(
                 QueryService.IN_QUERY_HQLWHERE,
                 "entity.pessoa in (select j.id from Juridica j) "+
                 "and entity.pessoa not in (select pessoa.id from Lancamento lancamento" +
                 " inner join lancamento.contrato.pessoa pessoa" +
                  " inner join lancamento.lancamentoItens item"+
                  " where lancamento.dataVencimento BETWEEN '" +
                  CalendarUtils.formatToSQLDate(inicioSemestre)
                         + "' and '" + CalendarUtils.formatToSQLDate(finalSemestre) + "'" +
                 " and item.itemCusto = entity.categoria.itemCustoReversao)"+
                 " and entity.pessoa.dataInicial<='"+CalendarUtils.formatToSQLDate(inDataVencimento)+"'");
         
         // Orders the beans alphabetically by the holder's name.
         sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT,
               "entity.pessoa.nome");
               
         // executa a pesquisa
         getServiceManager().execute(sd);

         // Unchecked cast: the QueryService output is taken as the bean list produced by the
         // constructor select.
         List<VerificarReversaoBean> beanList = (List) sd
               .getOutputData(QueryService.OUT_OBJECT_LIST);

         if (inCalcularValores) {
            for (VerificarReversaoBean bean : beanList) {
                  // Each call gets a fresh ServiceData built from the caller's, with the holder's
                  // pessoaId and the same due date; its outputs are copied onto the bean, so N
                  // contracts cost N extra service executions.
                  ServiceData sdCalcularReversao=new ServiceData(CalcularReversaoService.SERVICE_NAME,serviceData);
                  sdCalcularReversao.getArgumentList().setProperty("pessoaId",bean.getPessoaId());
                  sdCalcularReversao.getArgumentList().setProperty(CalcularReversaoService.IN_DATA_VENCIMENTO,inDataVencimento);
                  getServiceManager().execute(sdCalcularReversao);
                  bean.setValor((BigDecimal)sdCalcularReversao.getOutputData(CalcularReversaoService.OUT_VALOR));
                  bean.setNumeroFuncionarios((Integer)sdCalcularReversao.getOutputData(CalcularReversaoService.OUT_NUMERO_FUNCIONARIOS));
            }
         }
         
         // The list is appended to the output data, where the tests read it as the first output.
         serviceData.getOutputData().add(beanList);

      } catch (BusinessException e) {
         // Business errors keep their message list; any other exception becomes a single internal
         // error.
         log.fatal(e.getErrorList());
         throw new ServiceException(e.getErrorList());
      }
      catch (Exception e) {
         log.fatal(e.getMessage());
         throw new ServiceException(MessageList.createSingleInternalError(e));
      }
   }
}
