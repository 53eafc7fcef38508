/*
 * Service that prints billing documents from a list of beans or from a single document. It first
 * groups the beans by their agreement's manager, keeping the order in which each manager first
 * appears, so a document with no matching manager stops the run before anything is printed. Each
 * manager then prints its own group. With one group the manager writes straight to the output
 * stream. With several groups and a stream, each manager writes into its own buffer, and the
 * buffers are merged into one PDF with iText PdfCopy. Without a printerIndex nothing goes to a
 * printer.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.financeiro.documento.cobranca.GerenciadorDocumentoCobrancaBasic;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.PrintUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

/**
 * Imprime documentos de cobranca, cada um pelo gerenciador do seu convenio, em
 * um unico PDF no fluxo e/ou na impressora. Argumentos: documentoBeanList
 * (List de DocumentoCobrancaBean) ou documento (IEntity) com instrucoesAdicionais;
 * outputStream; printerIndex (opcional: sem ele, nao imprime).
 */
public class ImprimirDocumentosCobrancaService extends DocumentoCobrancaServiceBasic {
    public static final String SERVICE_NAME = "ImprimirDocumentosCobrancaService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        try {
            List<DocumentoCobrancaBean> beans = (List<DocumentoCobrancaBean>) serviceData.getArgumentList().getProperty("documentoBeanList");
            // The single-document path keeps the loaded entity inside the bean, so the grouping
            // loop does not load it again.
            if (beans == null)
                beans = Collections.singletonList(new DocumentoCobrancaBean(
                        (IEntity<? extends DocumentoCobranca>) serviceData.getArgumentList().getProperty("documento"),
                        (String) serviceData.getArgumentList().getProperty("instrucoesAdicionais")));
            OutputStream outputStream = (OutputStream) serviceData.getArgumentList().getProperty("outputStream");
            Integer printerIndex = (Integer) serviceData.getArgumentList().getProperty("printerIndex");

            log.debug("Separando os documentos por gerenciador");
            // A LinkedHashMap, so the groups and the merged pages follow the order in which each
            // manager first appears in the input.
            Map<GerenciadorDocumentoCobrancaBasic, List<DocumentoCobrancaBean>> porGerenciador = new LinkedHashMap<GerenciadorDocumentoCobrancaBasic, List<DocumentoCobrancaBean>>();
            for (DocumentoCobrancaBean bean : beans) {
                // Uses the document kept in the bean when there is one, and otherwise loads it by
                // id.
                DocumentoCobranca documento = bean.isTemDocumentoOriginal() ? bean.getDocumentoOriginal().getObject()
                        : UtilsCrud.retrieve(getServiceManager(), DocumentoCobranca.class, bean.getId(), serviceData).getObject();
                // The provider returns the same registered instance for a given name, so beans
                // whose agreements share a manager end up in the same group.
                GerenciadorDocumentoCobrancaBasic gerenciador = getProvedorDocumentoCobranca().retrieveGerenciadorDocumentoCobranca(documento.getConvenioCobranca());
                if (!porGerenciador.containsKey(gerenciador))
                    porGerenciador.put(gerenciador, new ArrayList<DocumentoCobrancaBean>());
                porGerenciador.get(gerenciador).add(bean);
            }

            List<byte[]> pdfs = new ArrayList<byte[]>();
            for (Map.Entry<GerenciadorDocumentoCobrancaBasic, List<DocumentoCobrancaBean>> grupo : porGerenciador.entrySet()) {
                // com mais de um gerenciador, cada um gera o seu PDF, e eles sao juntados no fim
                ByteArrayOutputStream pdf = outputStream == null || porGerenciador.size() == 1 ? null : new ByteArrayOutputStream();
                // Each manager receives only its own beans.
                grupo.getKey().imprimirDocumentos(grupo.getValue(), pdf == null ? outputStream : pdf,
                        printerIndex == null ? PrintUtils.PRINTER_INDEX_NO_PRINT : printerIndex, serviceData);
                if (pdf != null)
                    pdfs.add(pdf.toByteArray());
            }
            // The list is filled only when output was buffered, which means there were several
            // groups and a stream.
            if (!pdfs.isEmpty())
                juntarPdfs(pdfs, outputStream);
        } catch (ServiceException e) {
            throw e;
        } catch (BusinessException e) {
            throw new ServiceException(e.getErrorList());
        } catch (Exception e) {
            // Any other failure, such as an iText error while merging, is reported as an internal
            // error.
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /** Junta os PDFs de cada gerenciador em um so */
    private void juntarPdfs(List<byte[]> pdfs, OutputStream outputStream) throws Exception {
        Document document = new Document();
        // PdfCopy writes the merged document straight into the caller's stream.
        PdfCopy copy = new PdfCopy(document, outputStream);
        document.open();
        for (byte[] pdf : pdfs) {
            PdfReader reader = new PdfReader(pdf);
            // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages
            // inclusive.
            for (int i = 1; i <= reader.getNumberOfPages(); i++)
                copy.addPage(copy.getImportedPage(reader, i));
        }
        // Closing the document writes the end of the merged PDF.
        document.close();
    }
}
