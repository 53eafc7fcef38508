/*
 * Base for services that hold a ProvedorDocumentoCobranca set through a setter and use it to find
 * the manager for a document's agreement.
 */
package br.com.ixrenix.financeiro.documento.cobranca.services;

import br.com.ixrenix.financeiro.documento.cobranca.ProvedorDocumentoCobranca;
import br.com.ixrenix.framework.core.service.ServiceBasic;

/** Base dos servicos que delegam ao gerenciador do documento de cobranca */
public abstract class DocumentoCobrancaServiceBasic extends ServiceBasic {
    /**
     * Null until it is injected. execute in the subclasses needs it to be set.
     */
    private ProvedorDocumentoCobranca provedorDocumentoCobranca;

    public ProvedorDocumentoCobranca getProvedorDocumentoCobranca() {
        return provedorDocumentoCobranca;
    }

    public void setProvedorDocumentoCobranca(ProvedorDocumentoCobranca provedorDocumentoCobranca) {
        this.provedorDocumentoCobranca = provedorDocumentoCobranca;
    }
}
