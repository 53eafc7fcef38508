/*
 * Process wrapper for importing a bank return file. The caller sets the agreement id and the file
 * stream, calls runReceberRetorno, and then reads getResultados and the message list. The work is
 * done by ReceberDocumentoCobrancaRetornoService.
 */
package br.com.ixrenix.financeiro.documento.cobranca.processes;

import br.com.ixrenix.financeiro.documento.cobranca.services.ReceberDocumentoCobrancaRetornoService;
import br.com.ixrenix.financeiro.documento.cobranca.suporte.DocumentoRetornoResultado;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

import java.io.InputStream;
import java.util.List;

/** Recebe o arquivo de retorno do banco de um convenio de cobranca */
public class ReceberDocumentoCobrancaRetornoProcess extends ProcessBasic {
    public static final String PROCESS_NAME = "ReceberDocumentoCobrancaRetornoProcess";

    private long convenioCobrancaId;
    private InputStream dados;
    /**
     * Null until a run succeeds. A failed run leaves the value from any earlier run unchanged.
     */
    private List<DocumentoRetornoResultado> resultados;

    @Override
    public String getProcessName() {
        return PROCESS_NAME;
    }

    public void setConvenioCobrancaId(long convenioCobrancaId) {
        this.convenioCobrancaId = convenioCobrancaId;
    }

    /** O conteudo do arquivo de retorno */
    public void setDados(InputStream dados) {
        this.dados = dados;
    }

    public List<DocumentoRetornoResultado> getResultados() {
        return resultados;
    }

    @SuppressWarnings("unchecked")
    public boolean runReceberRetorno() {
        beforeRun();
        // A null owner makes this a top-level service call.
        ServiceData sd = new ServiceData(ReceberDocumentoCobrancaRetornoService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty("convenioCobrancaId", convenioCobrancaId);
        sd.getArgumentList().setProperty("dados", dados);
        try {
            getProcessManager().getServiceManager().execute(sd);
            // Output 0 of the service is expected to be the list of results, and the cast is
            // unchecked.
            resultados = (List<DocumentoRetornoResultado>) sd.getFirstOutput();
            // Messages from a successful run are copied too, so the caller can show warnings.
            getMessageList().addAll(sd.getMessageList());
            return true;
        } catch (ServiceException e) {
            // Errors go into the process's message list, and the method reports failure by
            // returning false instead of throwing.
            getMessageList().addAll(e.getErrorList());
            return false;
        }
    }
}
