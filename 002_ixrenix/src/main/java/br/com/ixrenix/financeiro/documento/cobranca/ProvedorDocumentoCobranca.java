/*
 * Registry that maps a manager's name to its manager and holds the service manager that the
 * managers use. setGerenciadores links each manager back to this provider and indexes it by
 * getNome. Both lookups end in one name search, which throws GERENCIADOR_NAO_ENCONTRADO when no
 * manager matches.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.IServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Provedor dos gerenciadores de documentos de cobranca: conhece cada gerenciador
 * pelo nome (o nomeGerenciadorDocumento do convenio) e entrega o gerenciador de servicos.
 */
public class ProvedorDocumentoCobranca {
    protected Logger log = Logger.getLogger(getClass());

    private IServiceManager serviceManager;
    /**
     * Keyed by manager name. A second manager with the same name replaces the first.
     */
    private final Map<String, GerenciadorDocumentoCobrancaBasic> gerenciadores = new HashMap<String, GerenciadorDocumentoCobrancaBasic>();

    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void setGerenciadores(List<GerenciadorDocumentoCobrancaBasic> lista) {
        for (GerenciadorDocumentoCobrancaBasic gerenciador : lista) {
            log.debug("Registrando o gerenciador de documentos " + gerenciador.getNome());
            // Each manager gets the provider before it is stored, so its helpers can reach
            // getServiceManager.
            gerenciador.setProvedorDocumentoCobranca(this);
            gerenciadores.put(gerenciador.getNome(), gerenciador);
        }
    }

    public GerenciadorDocumentoCobrancaBasic retrieveGerenciadorDocumentoCobranca(String nome) throws DocumentoCobrancaException {
        GerenciadorDocumentoCobrancaBasic result = gerenciadores.get(nome);
        // A name with no match, including null, throws instead of returning null, so callers never
        // need a null check.
        if (result == null)
            throw new DocumentoCobrancaException(MessageList.create(ProvedorDocumentoCobranca.class, "GERENCIADOR_NAO_ENCONTRADO", nome));
        return result;
    }

    /** O gerenciador do convenio de cobranca */
    public GerenciadorDocumentoCobrancaBasic retrieveGerenciadorDocumentoCobranca(ConvenioCobranca convenio) throws DocumentoCobrancaException {
        // A null agreement becomes a null name and ends in the same not-found error instead of a
        // NullPointerException.
        return retrieveGerenciadorDocumentoCobranca(convenio == null ? null : convenio.getNomeGerenciadorDocumento());
    }
}
