/*
 * Holds one parsed return file: its header record, its trailer record and its batch list, all
 * filled by Retorno as it reads lines.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.IRegistro;

import java.util.ArrayList;
import java.util.List;

public class Arquivo {

    private IRegistro headerArquivo;

    private IRegistro trailerArquivo;

    /**
     * Starts as an empty list, so a file without a trailer line still yields an empty, non-null
     * batch list.
     */
    private List<Lote> lotes = new ArrayList<Lote>();

    public IRegistro getHeaderArquivo() {
        return headerArquivo;
    }

    public void setHeaderArquivo(IRegistro headerArquivo) {
        this.headerArquivo = headerArquivo;
    }

    public IRegistro getTrailerArquivo() {
        return trailerArquivo;
    }

    public void setTrailerArquivo(IRegistro trailerArquivo) {
        this.trailerArquivo = trailerArquivo;
    }

    public List<Lote> getLotes() {
        return lotes;
    }

    public void setLotes(List<Lote> lotes) {
        this.lotes = lotes;
    }

}
