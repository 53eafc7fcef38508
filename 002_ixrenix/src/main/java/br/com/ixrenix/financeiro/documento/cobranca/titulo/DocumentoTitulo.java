/*
 * Persists a bank slip as a DocumentoCobranca subtype stored under discriminator TIT, with a
 * many-to-one link to its last bank occurrence. getCedente is Transient because it only exposes
 * the inherited agreement under another name and must not map a second column.
 */
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/** Titulo bancario (boleto); o cedente e o convenio de cobranca */
@Entity
@DiscriminatorValue("TIT")
public class DocumentoTitulo extends DocumentoCobranca {
    private Ocorrencia ultimaOcorrencia;

    @ManyToOne
    public Ocorrencia getUltimaOcorrencia() { return ultimaOcorrencia; }
    public void setUltimaOcorrencia(Ocorrencia ultimaOcorrencia) { this.ultimaOcorrencia = ultimaOcorrencia; }

    @Transient
    public ConvenioCobranca getCedente() {
        return getConvenioCobranca();
    }
}
