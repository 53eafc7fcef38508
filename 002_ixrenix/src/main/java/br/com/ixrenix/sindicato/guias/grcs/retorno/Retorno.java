/*
 * Parses a 240-character-per-line return file into an Arquivo entirely inside the constructor,
 * dispatching each line on its record type and, for detail lines, on its segment type. State
 * carries over between setLinha calls, so lines must come in file order: a batch header before its
 * details and trailer, a T before its U, and batch trailers before the file trailer. The first
 * failure stops parsing as a BusinessException, and getArquivo returns the result.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.IRegistro;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Retorno {

    private Arquivo arquivo = new Arquivo();

    private Lote lote;

    /**
     * Holds the most recent Segmento; a U line completes the one that the preceding T line
     * created.
     */
    private Segmento segmento;

    private List<Lote> lotes = new ArrayList<Lote>();

    /**
     * Replaced with a new list at every batch header and handed to the batch at its trailer.
     */
    private List<Segmento> segmentos;

    private IRegistro registro;

    // Zero-based positions of the record type and segment type in a 240-character line
    private int posRegistro = 7;

    private int posSegmento = 13;

    public Retorno(InputStream inputStream) throws BusinessException {
        try {
            String linha;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((linha = reader.readLine()) != null) {
                try {
                    setLinha(linha);
                } catch (BusinessException e) {
                    // Wraps the line's own errors under a file-level message so the caller sees
                    // both; parsing stops at the first bad line.
                    BusinessException be = new BusinessException(MessageList.create(Retorno.class, "ERRO_AO_INTERPRETAR_ARQUIVO", new Object[] { this.getClass() }));
                    be.getErrorList().addAll(e.getErrorList());
                    throw be;
                }
            }
        } catch (IOException e) {
            throw new BusinessException(MessageList.create(Retorno.class, "ERRO_AO_CRIAR_ARQUIVO", new Object[] { this.getClass() }));
        }
    }

    private void setLinha(String linha) throws BusinessException {
        try {
            // readLine strips the line terminator, so every record must be exactly 240 characters;
            // a blank line fails here with length 0.
            if (linha.length() != 240) {
                throw new BusinessException(MessageList.create(Retorno.class, "ERRO_PADRAO_LINHA", new Object[] { linha.length() }));
            }
            char tipoRegistro = linha.charAt(posRegistro);
            switch (tipoRegistro) {
            case '0':
                registro = new HeaderArquivo(linha);
                arquivo.setHeaderArquivo(registro);
                break;
            case '1':
                registro = new HeaderLote(linha);
                lote = new Lote();
                lote.setHeaderLote(registro);
                segmentos = new ArrayList<Segmento>();
                break;
            case '3':
                char tipoSegmento = linha.charAt(posSegmento);
                switch (tipoSegmento) {
                case 'F':
                    registro = new SegmentoF(linha);
                    segmento = new Segmento();
                    segmento.setSegmentoF(registro);
                    segmentos.add(segmento);
                    break;
                case 'T':
                    // A T segment is added to the list together with the U segment that follows it
                    registro = new SegmentoT(linha);
                    segmento = new Segmento();
                    segmento.setSegmentoT(registro);
                    break;
                case 'U':
                    registro = new SegmentoU(linha);
                    segmento.setSegmentoU(registro);
                    segmentos.add(segmento);
                    break;
                default:
                    throw new BusinessException(MessageList.create(Retorno.class, "ERRO_PADRAO_SEGMENTO", new Object[] { tipoSegmento }));
                }
                break;
            case '5':
                registro = new TrailerLote(linha);
                // The segment list is attached only here, so a batch without a trailer line never
                // reaches lotes.
                lote.setSegmentos(segmentos);
                lote.setTrailerLote(registro);
                lotes.add(lote);
                break;
            case '9':
                registro = new TrailerArquivo(linha);
                arquivo.setTrailerArquivo(registro);
                // The batch list reaches Arquivo only here; without a '9' line, getArquivo returns
                // an Arquivo whose batch list is still empty.
                arquivo.setLotes(lotes);
                break;
            default:
                throw new BusinessException(MessageList.create(Retorno.class, "ERRO_PADRAO_REGISTRO", new Object[] { tipoRegistro }));
            }
        } catch (BusinessException e) {
            // Rethrown unchanged so the generic catch below does not turn these specific messages
            // into an internal error.
            throw e;
        } catch (Exception e) {
            // Other exceptions, such as those from the record constructors or a
            // NullPointerException from a detail line that arrives before any batch header, become
            // one internal error.
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
    }

    public Arquivo getArquivo() {
        return arquivo;
    }
}
