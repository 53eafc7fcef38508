/*
 * Reads a 240-column return stream, registering detail segments T, U and Y only; P and Q are not
 * listed.
 */
package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import java.io.InputStream;

public class Retorno extends br.com.ixrenix.cnab.cnab240.v2.Retorno {

    public Retorno(InputStream is) throws Exception {
        super(is, 240, HeaderArquivo101.class, TrailerArquivo.class, HeaderLote060.class, TrailerLote.class, new Class[]{SegmentoT.class, SegmentoU.class, SegmentoY.class});
    }
}
