/*
 * Manages bank-slip titles: creating and numbering them, printing them through a Jasper report,
 * and quoting their amount due. Bank-specific rules live in IGerenciadorBanco objects kept in a
 * map keyed by bank code and filled by setGerenciadoresBanco. Every step that needs a bank
 * resolves it from the bank account of the title's agreement, so the managers must be registered
 * before criarDocumento or printing; otherwise the lookup raises BANCO_NAO_SUPORTADO.
 * criarDocumento creates the title through the superclass, then sets its nosso numero and updates
 * it. imprimirDocumentos turns each checked bean into a BoletoBean via criarBoletoBean and fills
 * one report for all of them.
 */
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaException;
import br.com.ixrenix.financeiro.documento.cobranca.GerenciadorDocumentoCobrancaBasic;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Gerenciador dos titulos bancarios (boletos). As regras de cada banco (nosso numero,
 * codigo de barras) ficam nos gerenciadores de banco, registrados pelo codigo do banco;
 * o banco de um titulo e o da conta bancaria do seu convenio (cedente).
 */
public class GerenciadorDocumentoTitulo extends GerenciadorDocumentoCobrancaBasic implements IProvedorBanco {

    public static final String GERENCIADOR_NOME = "GerenciadorDocumentoTitulo";
    public static final String LAYOUT_0 = "Boleto banc\u00e1rio";
    private static final String LAYOUT_BOLETO = "Boleto_Titulo.jasper";
    private static final String LOCAL_PAGAMENTO = "Pag\u00e1vel em qualquer banco at\u00e9 o vencimento";

    /**
     * Keyed by bank code. A second manager with the same code replaces the first, because
     * HashMap.put overwrites.
     */
    private final Map<String, IGerenciadorBanco> gerenciadoresBanco = new HashMap<String, IGerenciadorBanco>();

    public String getNome() {
        return GERENCIADOR_NOME;
    }

    /** Registra os gerenciadores de banco pelo codigo de cada um */
    public void setGerenciadoresBanco(List<IGerenciadorBanco> lista) {
        // Adds to the map without clearing it, so a second call keeps any managers from the first
        // list whose codes are absent from the second.
        for (IGerenciadorBanco gerenciador : lista) {
            log.debug("Registrando o gerenciador do banco " + gerenciador.getCodigo());
            gerenciadoresBanco.put(gerenciador.getCodigo(), gerenciador);
        }
    }

    /**
     * Returns this object, so every bank lookup goes through the same map.
     */
    public IProvedorBanco getProvedorBanco() {
        return this;
    }

    public IGerenciadorBanco retrieveGerenciadorBanco(String codigoBanco) throws DocumentoCobrancaException {
        IGerenciadorBanco result = gerenciadoresBanco.get(codigoBanco);
        // A null code, which the overload below produces when the agreement has no account or no
        // bank, also ends here. It finds nothing unless a manager was registered under a null
        // code, and raises BANCO_NAO_SUPORTADO with the code as argument.
        if (result == null)
            throw new DocumentoCobrancaException(MessageList.create(GerenciadorDocumentoTitulo.class, "BANCO_NAO_SUPORTADO", codigoBanco));
        return result;
    }

    /** O gerenciador do banco da conta bancaria do convenio */
    private IGerenciadorBanco retrieveGerenciadorBanco(ConvenioCobranca convenio) throws DocumentoCobrancaException {
        // Collapses a missing account or bank into a null code, so the failure is the same
        // BANCO_NAO_SUPORTADO error as an unknown bank; the convenio itself must not be null.
        return retrieveGerenciadorBanco(convenio.getContaBancaria() == null || convenio.getContaBancaria().getBanco() == null ? null
                : convenio.getContaBancaria().getBanco().getCodigo());
    }

    /** Cria o titulo e o numera com o proximo nosso numero do banco do convenio */
    @SuppressWarnings("unchecked")
    public IEntity<? extends DocumentoCobranca> criarDocumento(IEntity<Contrato> contrato, IEntity<? extends DocumentoCobrancaCategoria> documentoCobrancaCategoria,
            Calendar dataDocumento, Calendar dataVencimento, BigDecimal valorDocumento, Transacao transacao, ServiceData serviceDataOwner) throws BusinessException {
        // The unchecked cast relies on the superclass building an entity of the DocumentoTitulo
        // class passed as the first argument.
        IEntity<DocumentoTitulo> titulo = (IEntity<DocumentoTitulo>) super.criarDocumento(DocumentoTitulo.class, contrato, documentoCobrancaCategoria,
                dataDocumento, dataVencimento, valorDocumento, transacao, serviceDataOwner);
        DocumentoTitulo oTitulo = titulo.getObject();
        log.debug("Definindo o nosso numero do titulo");
        // The bank comes from the title's own agreement; the bank manager receives the entity
        // built above together with the caller's ServiceData and returns the number with its check
        // digit.
        oTitulo.setNumeroDocumento(retrieveGerenciadorBanco(oTitulo.getCedente()).formatarNossoNumero(titulo, serviceDataOwner));
        // Second write, which persists the number set on the title created by the superclass.
        UtilsCrud.update(getProvedorDocumentoCobranca().getServiceManager(), titulo, serviceDataOwner);
        return titulo;
    }

    /** Imprime os boletos dos titulos marcados */
    @SuppressWarnings("unchecked")
    public void imprimirDocumentos(List<DocumentoCobrancaBean> documentosBean, OutputStream outputStream, int printerIndex, ServiceData serviceDataOwner)
            throws DocumentoCobrancaException {
        log.debug("::Iniciando a impressao de titulos");
        try {
            // Sized for every bean, although only checked beans are added.
            List<BoletoBean> beans = new ArrayList<BoletoBean>(documentosBean.size());
            for (DocumentoCobrancaBean bean : documentosBean) {
                if (!bean.isChecked())
                    continue;
                IEntity<DocumentoTitulo> titulo;
                // A bean that still carries its original entity uses it directly; any other bean
                // is read again by its id.
                if (bean.isTemDocumentoOriginal())
                    titulo = (IEntity<DocumentoTitulo>) bean.getDocumentoOriginal();
                else
                    titulo = UtilsCrud.retrieve(getProvedorDocumentoCobranca().getServiceManager(), DocumentoTitulo.class, bean.getId(), serviceDataOwner);
                DocumentoTitulo oTitulo = titulo.getObject();

                log.debug("Atualizando o valor do original com o bean");
                // The value edited in the bean replaces the title's value before the slip is
                // built, so the printed amount and the barcode both follow the bean. It is written
                // back only by the update below, which runs for unpaid titles.
                oTitulo.setValor(bean.getValorDocumento());
                try {
                    BoletoBean boleto = criarBoletoBean(oTitulo, bean.getInstrucoesAdicionais());
                    beans.add(boleto);

                    log.debug("Marcando o titulo como impresso");
                    // Only titles without a paid value get a print date and an update; a paid
                    // title is still printed but is not updated here.
                    if (oTitulo.getValorPago() == null) {
                        oTitulo.setDataImpressao(Calendar.getInstance());
                        UtilsCrud.update(getProvedorDocumentoCobranca().getServiceManager(), titulo, serviceDataOwner);
                    }
                    serviceDataOwner.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, GerenciadorDocumentoTitulo.class, "IMPRIMIR_TITULO_SUCESSO",
                            boleto.getSacadoNome() + "(" + boleto.getSacadoDocumento() + "): " + boleto.getValor()));
                } catch (Exception e) {
                    log.fatal(e.getMessage());
                    // Any failure while preparing one title aborts the whole print. A business
                    // error keeps its error list and any other exception becomes an internal
                    // error, and ERRO_PREPARANDO_TITULO with the title's contract is appended so
                    // the message shows which title failed.
                    DocumentoCobrancaException de = e instanceof BusinessException ? new DocumentoCobrancaException(((BusinessException) e).getErrorList())
                            : new DocumentoCobrancaException(MessageList.createSingleInternalError(e));
                    de.getErrorList().add(new BusinessMessage(GerenciadorDocumentoTitulo.class, "ERRO_PREPARANDO_TITULO", String.valueOf(oTitulo.getContrato())));
                    throw de;
                }
            }

            // When nothing is checked, an info message is added and the method returns without
            // filling or printing the report.
            if (beans.isEmpty()) {
                log.debug("Nenhum titulo marcado para imprimir");
                serviceDataOwner.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, GerenciadorDocumentoTitulo.class, "IMPRIMIR_NENHUM_TITULO_SELECIONADO"));
                return;
            }
            serviceDataOwner.getMessageList().add(new BusinessMessage(BusinessMessage.TYPE_INFO, GerenciadorDocumentoTitulo.class, "IMPRIMIR_TITULOS_SELECIONADOS", Integer.valueOf(beans.size())));

            log.debug("Imprimindo " + beans.size() + " boleto(s)");
            // One report is filled for all collected slips, with no report parameters. The
            // compiled layout is loaded with getResourceAsStream relative to this class's package.
            JasperPrint jasperPrint = JasperFillManager.fillReport(GerenciadorDocumentoTitulo.class.getResourceAsStream(LAYOUT_BOLETO), null,
                    new JRBeanCollectionDataSource(beans));
            jasperPrint.setName(GERENCIADOR_NOME);
            // The same filled report goes to PrintUtils twice, once with the output stream and
            // once with the printer index.
            PrintUtils.printJasper(jasperPrint, outputStream);
            PrintUtils.printJasper(jasperPrint, printerIndex);
            log.debug("::Fim da impressao de titulos");
        } catch (DocumentoCobrancaException e) {
            // Rethrown unchanged, so the error list already built for a failing title is not
            // wrapped a second time.
            throw e;
        } catch (BusinessException e) {
            log.fatal(e.getErrorList());
            throw new DocumentoCobrancaException(e.getErrorList());
        } catch (Exception e) {
            // Other failures, such as filling the report or printing, become an internal error
            // followed by ERRO_IMPRIMINDO.
            log.fatal(e.getMessage());
            DocumentoCobrancaException de = new DocumentoCobrancaException(MessageList.createSingleInternalError(e));
            de.getErrorList().add(new BusinessMessage(GerenciadorDocumentoTitulo.class, "ERRO_IMPRIMINDO"));
            throw de;
        }
    }

    /** Os textos do boleto de um titulo ja numerado, com o codigo de barras do seu banco */
    public BoletoBean criarBoletoBean(DocumentoTitulo titulo, String instrucoesAdicionais) throws BusinessException {
        // Expects a numbered title whose agreement has a contratante and a bank account, and whose
        // contract has a person, because these are dereferenced directly. An unregistered bank
        // raises BANCO_NAO_SUPORTADO.
        ConvenioCobranca cedente = titulo.getCedente();
        IGerenciadorBanco banco = retrieveGerenciadorBanco(cedente);
        Pessoa sacado = titulo.getContrato().getPessoa();
        DocumentoCobrancaCategoria categoria = titulo.getDocumentoCobrancaCategoria();

        BoletoBean result = new BoletoBean();
        result.setBanco(banco.getCodigoComDigito());
        result.setCedenteNome(cedente.getContratante().getNome());
        result.setCedenteCnpj(formatarCpfCnpj(cedente.getContratante().getDocumento()));
        result.setAgenciaCodigoCedente(cedente.getContaBancaria().getAgenciaCodigo() + " / " + cedente.getCodigoCedente());
        result.setSacadoNome(sacado.getNome());
        result.setSacadoDocumento(formatarCpfCnpj(sacado.getDocumento()));
        // A person without a correspondence address gets an empty address line rather than null.
        result.setSacadoEndereco(sacado.getEnderecoCorrespondencia() == null ? "" : sacado.getEnderecoCorrespondencia().getEnderecoParaDocumento());
        String nossoNumero = titulo.getNumeroDocumento();
        // Splits off the last digit as the check digit, so 00000123 becomes 0000012-3; a null or
        // one-character number is shown unchanged.
        result.setNossoNumero(nossoNumero != null && nossoNumero.length() > 1
                ? nossoNumero.substring(0, nossoNumero.length() - 1) + "-" + nossoNumero.substring(nossoNumero.length() - 1) : nossoNumero);
        // The printed document number is the entity id, not the nosso numero.
        result.setNumeroDocumento(String.valueOf(titulo.getId()));
        result.setDataDocumento(CalendarUtils.formatDate(titulo.getData()));
        result.setDataVencimento(CalendarUtils.formatDate(titulo.getDataVencimento()));
        result.setValor(DecimalUtils.formatBigDecimal(titulo.getValor()));
        StringBuilder instrucoes = new StringBuilder();
        // The lines come in a fixed order: the category's three instruction lines (null when the
        // title has no category), the title's instrucoes3, then the caller's extra text. Blank
        // ones are dropped and the rest are trimmed and joined by newlines; for example, category
        // lines "A" and blank plus extra " B " give "A", a newline, then "B".
        for (String linha : new String[] {categoria == null ? null : categoria.getInstrucoes0(), categoria == null ? null : categoria.getInstrucoes1(),
                categoria == null ? null : categoria.getInstrucoes2(), titulo.getInstrucoes3(), instrucoesAdicionais})
            if (StringUtils.isNotBlank(linha))
                instrucoes.append(instrucoes.length() > 0 ? "\n" : "").append(linha.trim());
        result.setInstrucoes(instrucoes.toString());
        result.setLocalPagamento(LOCAL_PAGAMENTO);
        // The barcode is computed from the title's current value and due date, and the digitable
        // line is derived from that barcode, so these two steps must stay in this order.
        result.setCodigoBarras(banco.getCodigoBarras(titulo));
        result.setLinhaDigitavel(banco.getLinhaDigitavel(result.getCodigoBarras()));
        return result;
    }

    /** CPF (11 digitos) ou CNPJ (14) com a pontuacao; outro texto fica como esta */
    private static String formatarCpfCnpj(String documento) {
        // Stripping non-digits lets already punctuated input be reformatted the same way. For
        // example, 12345678901 gives 123.456.789-01 and 12345678000195 gives 12.345.678/0001-95; a
        // null result or any other length returns the original text untouched.
        String d = StringUtils.removeNonDigit(documento);
        if (d != null && d.length() == 11)
            return d.substring(0, 3) + "." + d.substring(3, 6) + "." + d.substring(6, 9) + "-" + d.substring(9);
        if (d != null && d.length() == 14)
            return d.substring(0, 2) + "." + d.substring(2, 5) + "." + d.substring(5, 8) + "/" + d.substring(8, 12) + "-" + d.substring(12);
        return documento;
    }

    public List<SelectItem> getLayouts() {
        // Offers a single layout at index 0, labelled LAYOUT_0.
        List<SelectItem> result = new ArrayList<SelectItem>(1);
        result.add(new SelectItem(Integer.valueOf(0), LAYOUT_0));
        return result;
    }

    /** Os titulos nao calculam multa nem juros aqui (o banco os cobra pelas instrucoes): o valor do documento */
    public BigDecimal calcularVencimento(IEntity<? extends DocumentoCobranca> documento, Calendar dataPagamento, ServiceData serviceDataOwner)
            throws DocumentoCobrancaException {
        // The payment date is ignored, so the amount returned is the same for any dataPagamento.
        return documento.getObject().getValor();
    }
}
