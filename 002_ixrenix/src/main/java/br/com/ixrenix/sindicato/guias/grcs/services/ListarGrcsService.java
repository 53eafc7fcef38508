/*
 * Builds and runs a Hibernate HQL query that lists GRCS charge documents as DocumentoGrcsBean
 * rows, filtered and ordered by optional arguments read from the ServiceData argument list.
 * execute first reads each argument, falling back to a default, then appends one "and" clause for
 * each filter that is set. It then adds an order-by clause chosen by ordenar, binds the two named
 * parameters and puts the resulting list in the output data. The TIPO_GUIA, IMPRIMIR and ORDEM
 * constants are the accepted argument values, and the two static helpers offer the guide-type and
 * ordering values as SelectItem lists for the presentation layer.
 */
package br.com.ixrenix.sindicato.guias.grcs.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * Service responsável por listar documentos de cobrança GRCS.
 * 
 */
public class ListarGrcsService extends ServiceBasic {

    /** Nome do servico */
    public static final String SERVICE_NAME = "ListarGrcsService";

    /** input - exercicio */
    public static final String IN_EXERCICIO_OPT = "exercicio";

    /** input - tipoGuia */
    public static final String IN_TIPO_GUIA_OPT = "tipoGuia";

    /** input - cpfCnpj */
    public static final String IN_CPF_CNPJ_OPT = "cpfCnpj";

    /** input - numeroDocumento */
    public static final String IN_NUMERO_DOCUMENTO_OPT = "numeroDocumento";

    /** input - escritorioContabil */
    public static final String IN_ESCRITORIO_CONTABIL_OPT = "escritorio";

    /** input - municipio */
    public static final String IN_MUNICIPIO_OPT = "municipio";

    /** input - excluirMunicipio */
    public static final String IN_EXCLUIR_MUNICIPIO_OPT = "excluirMunicipio";

    /** input - imprimir */
    public static final String IN_IMPRIMIR_OPT = "imprimir";

    /** input - vencimento */
    public static final String IN_VENCIMENTO_OPT = "vencimento";

    /** input - fieldName */
    public static final String IN_FIELD_NAME = "fieldName";

    /** Ordem */
    public static final String IN_ORDEM_OPT = "ordenar";

    /** Tipo de guia -> todos */
    public static final int TIPO_GUIA_TODOS = 0;

    /** Tipo de guia -> autonomo */
    public static final int TIPO_GUIA_AUTONOMO = 1;

    /** Tipo de guia -> empregador */
    public static final int TIPO_GUIA_EMPREGADOR = 2;

    /** Imprimir -> todas */
    public static final int IMPRIMIR_TODAS = 0;

    /** Imprimir -> impressas */
    public static final int IMPRIMIR_IMPRESSAS = 1;

    /** Imprimir -> não impressas */
    public static final int IMPRIMIR_NAO_IMPRESSAS = 2;

    /** Ordem -> endereço */
    public static final int ORDEM_ENDERECO = 0;

    /** Ordem -> nome */
    public static final int ORDEM_NOME = 1;

    /** Ordem -> contrato */
    public static final int ORDEM_CONTRATO = 2;

    /** {@inheritDoc} */
    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        // Any BusinessException raised inside is rethrown as a ServiceException with the same
        // error list; any other exception, including a ClassCastException from an argument of the
        // wrong type, becomes a single internal error.
        try {
            log.debug("Preparando os argumentos");
            // An exercicio of 0, whether absent or passed as null, adds no year filter; only
            // values above zero restrict the query.
            int exercicio = 0;
            if (serviceData.getArgumentList().containsProperty(IN_EXERCICIO_OPT) && serviceData.getArgumentList().getProperty(IN_EXERCICIO_OPT) != null) {
                exercicio = ((Integer) serviceData.getArgumentList().getProperty(IN_EXERCICIO_OPT)).intValue();
            }

            // If the key is present with a null value, cpfCnpj becomes null, and
            // StringUtils.isNotEmpty treats null and the empty default alike, so both skip the
            // document filter.
            String cpfCnpj = "";
            if (serviceData.getArgumentList().containsProperty(IN_CPF_CNPJ_OPT)) {
                cpfCnpj = (String) serviceData.getArgumentList().getProperty(IN_CPF_CNPJ_OPT);
            }

            String inNumeroDocumento = serviceData.getArgumentList().containsProperty(IN_NUMERO_DOCUMENTO_OPT) ? (String) serviceData.getArgumentList()
                    .getProperty(IN_NUMERO_DOCUMENTO_OPT)
                            : null;

            // tipoGuia and ordenar are unboxed from Integer, so a key present with a null value
            // raises a NullPointerException that the catch below turns into an internal error.
            int tipoGuia = TIPO_GUIA_TODOS;
            if (serviceData.getArgumentList().containsProperty(IN_TIPO_GUIA_OPT)) {
                tipoGuia = (Integer) serviceData.getArgumentList().getProperty(IN_TIPO_GUIA_OPT);
            }

            Long idEscritorio = null;
            if (serviceData.getArgumentList().containsProperty(IN_ESCRITORIO_CONTABIL_OPT)) {
                idEscritorio = (Long) serviceData.getArgumentList().getProperty(IN_ESCRITORIO_CONTABIL_OPT);
            }

            Long idMunicipio = null;
            if (serviceData.getArgumentList().containsProperty(IN_MUNICIPIO_OPT)) {
                idMunicipio = (Long) serviceData.getArgumentList().getProperty(IN_MUNICIPIO_OPT);
            }

            Boolean excluirMunicipio = false;
            if (serviceData.getArgumentList().containsProperty(IN_EXCLUIR_MUNICIPIO_OPT)) {
                excluirMunicipio = (Boolean) serviceData.getArgumentList().getProperty(IN_EXCLUIR_MUNICIPIO_OPT);
            }

            // Unlike tipoGuia, a null imprimir value is ignored here and the default
            // IMPRIMIR_TODAS is kept.
            Integer inImprimir = IMPRIMIR_TODAS;
            if (serviceData.getArgumentList().containsProperty(IN_IMPRIMIR_OPT)) {
            	if(serviceData.getArgumentList().getProperty(IN_IMPRIMIR_OPT) != null)
            		inImprimir = (Integer) serviceData.getArgumentList().getProperty(IN_IMPRIMIR_OPT);
            }

            Calendar vencimento = null;
            if (serviceData.getArgumentList().containsProperty(IN_VENCIMENTO_OPT)) {
                vencimento = (Calendar) serviceData.getArgumentList().getProperty(IN_VENCIMENTO_OPT);
            }
            int ordenar = ORDEM_ENDERECO;
            if (serviceData.getArgumentList().containsProperty(IN_ORDEM_OPT)) {
                ordenar = (Integer) serviceData.getArgumentList().getProperty(IN_ORDEM_OPT);
            }

            // The always-true "(true = true)" condition lets every later filter be appended with a
            // leading "and", whichever filters are present. Each row is built through the
            // DocumentoGrcsBean constructor from the nine selected values, in this order.
            String sqlWhere =
                "select new br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean(entity.id,entity.data,entity.dataVencimento,entity.contrato.pessoa.documento,entity.contrato.pessoa.nome,"
                        + "entity.documentoCobrancaCategoria.nome,entity.valor,entity.layoutId,entity.impressa)" + "from DocumentoGrcs entity " + "where (true = true) ";

            if (vencimento != null) {
                // The due date is matched as a text prefix: the Calendar is formatted as
                // yyyy-MM-dd and followed by %, so any time of day on that date matches.
                sqlWhere = sqlWhere + "and entity.dataVencimento like " + "'" + new SimpleDateFormat("yyyy-MM-dd").format(vencimento.getTime()) + "%' ";
            }
            if (exercicio > 0) {
                sqlWhere = sqlWhere + "and entity.exercicio = " + exercicio + " ";
            }

            if (StringUtils.isNotEmpty(inNumeroDocumento)) {
                sqlWhere = sqlWhere + "and entity.numeroDocumento = :numeroDocumento ";
            }
            // When a CPF/CNPJ is given it picks the person directly, so the accounting office,
            // municipality and guide type filters in the else branch are not applied; the printed
            // filter below still is.
            if (StringUtils.isNotEmpty(cpfCnpj)) {
                sqlWhere = sqlWhere + "and entity.contrato.pessoa.documento = :cpfCnpj ";
            } else {
                if (idEscritorio != null) {
                    // The accounting office filter keeps only people whose id belongs to a
                    // Juridica linked to that office, so natural persons never match it.
                    sqlWhere = sqlWhere + "and entity.contrato.pessoa.id in " + "(select pj.id from Juridica pj where pj.escritorioContabil.id = " + idEscritorio + ") ";
                }

                if (idMunicipio != null) {
                    // excluirMunicipio flips the comparison: with idMunicipio 7 and
                    // excluirMunicipio true the clause reads "municipio.id <> 7", otherwise
                    // "municipio.id = 7".
                    sqlWhere = sqlWhere + "and entity.contrato.pessoa.enderecoCorrespondencia.municipio.id " + (excluirMunicipio ? "<>" : "=") + " " + idMunicipio + " ";
                }

                // TIPO_GUIA_AUTONOMO keeps contracts of Fisica persons and TIPO_GUIA_EMPREGADOR
                // keeps those of Juridica persons; TIPO_GUIA_TODOS or any other value adds no
                // clause.
                if (tipoGuia == TIPO_GUIA_AUTONOMO) {
                    sqlWhere = sqlWhere + "and entity.contrato.pessoa in (select f.id from Fisica f) ";
                } else if (tipoGuia == TIPO_GUIA_EMPREGADOR) {
                    sqlWhere = sqlWhere + "and entity.contrato.pessoa in (select j.id from Juridica j) ";
                }
            }
            
            // This filter sits outside the CPF/CNPJ branch, so it applies to every query;
            // IMPRIMIR_TODAS adds no clause.
            if (inImprimir == IMPRIMIR_IMPRESSAS) {
                sqlWhere = sqlWhere + "and entity.impressa = true ";
            } else if (inImprimir == IMPRIMIR_NAO_IMPRESSAS) {
                sqlWhere = sqlWhere + "and entity.impressa = false ";
            }

            String sqlOrder = "order by ";

            // Address order sorts by municipality name, street type, street name and then house
            // number of the correspondence address.
            if (ordenar == ORDEM_ENDERECO) {
                sqlOrder =
                    sqlOrder + "entity.contrato.pessoa.enderecoCorrespondencia.municipio.nome, "
                            + "entity.contrato.pessoa.enderecoCorrespondencia.logradouro.tipoLogradouro.nome, "
                            + "entity.contrato.pessoa.enderecoCorrespondencia.logradouro.nome, "
                            + "entity.contrato.pessoa.enderecoCorrespondencia.numero ";
            } else if (ordenar == ORDEM_NOME) {
                sqlOrder = sqlOrder + "entity.contrato.pessoa.nome ";
            } else if (ordenar == ORDEM_CONTRATO) {
                sqlOrder = sqlOrder + "entity.contrato";
            }

            String sql = sqlWhere.concat(sqlOrder);

            // Named parameters are bound only under the same isNotEmpty checks that added them to
            // the HQL, so each bound name is present in the query text.
            Query query = serviceData.getCurrentSession().createQuery(sql);
            if (StringUtils.isNotEmpty(inNumeroDocumento)) {
                query.setParameter("numeroDocumento", inNumeroDocumento);
            }
            if (StringUtils.isNotEmpty(cpfCnpj)) {
                query.setParameter("cpfCnpj", cpfCnpj);
            }
            // Because of the select new clause, the list holds DocumentoGrcsBean instances, and it
            // is empty when no document matches.
            List<DocumentoGrcsBean> list = query.list();

            if (log.isDebugEnabled()) {
                // The HQL is logged at debug level only after the query has run.
                log.debug("Expressão:" + sql);
            }

            // The whole list is added as a single element of the output data, not one element per
            // row.
            serviceData.getOutputData().add(list);
        } catch (BusinessException e) {
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } catch (Exception e) {
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /**
     * Retorna uma lista de SelectItem com os dados referente aos tipos de guia
     * 
     * @return Objeto List de SelectItem para ser usado pela camada de apresentação
     */
    public static List<SelectItem> getTiposGuia() {
        // The item values are the TIPO_GUIA constants, so a selected value can be passed straight
        // back as the tipoGuia argument of execute.
        List<SelectItem> result = new ArrayList<SelectItem>(3);

        result.add(new SelectItem(Integer.valueOf(TIPO_GUIA_TODOS), "Todas"));
        result.add(new SelectItem(Integer.valueOf(TIPO_GUIA_AUTONOMO), "Autônomo"));
        result.add(new SelectItem(Integer.valueOf(TIPO_GUIA_EMPREGADOR), "Empregador"));

        return result;
    }

    /**
     * Retorna uma lista de SelectItem com os dados referente aos tipos de ordenação das guias
     * 
     * @return Objeto List de SelectItem para ser usado pela camada de apresentação
     */
    public static List<SelectItem> getOrdemGuia() {
        // The item values are the ORDEM constants that execute accepts as the ordenar argument.
        List<SelectItem> result = new ArrayList<SelectItem>(3);

        result.add(new SelectItem(Integer.valueOf(ORDEM_ENDERECO), "Endereço"));
        result.add(new SelectItem(Integer.valueOf(ORDEM_NOME), "Nome"));
        result.add(new SelectItem(Integer.valueOf(ORDEM_CONTRATO), "Código do Contrato"));

        return result;
    }
}
