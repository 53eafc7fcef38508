/*
 * Reads a CNAB240 return stream line by line as ISO-8859-1 and identifies each line by trying the
 * given record classes in order with Registro.isTipo. It builds each record through the class's
 * String constructor and groups the records into the file header, the file trailer and lots. A lot
 * is opened by a lot header, collects segments, and is stored only when its lot trailer arrives. A
 * wrong line length, an unidentified line, an out-of-place record, or a file that lacks its header
 * or trailer or ends inside a lot raises a BusinessException that begins with the line number.
 */
package br.com.ixrenix.cnab.cnab240.v2;

import br.com.ixrenix.cnab.IRegistro;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Arquivo de retorno CNAB240 lido conforme as classes de registro informadas.
 * Cada linha é do tipo cuja classe tem os campos @CampoIdentificador conferindo
 * (procurados na ordem: header e trailer de arquivo, header e trailer de lote, segmentos)
 * e é agrupada em header/trailer do arquivo e lotes com os seus segmentos.
 */
public class Retorno {
	private static final Logger log = Logger.getLogger(Retorno.class);

	private IRegistro headerArquivo;
	private IRegistro trailerArquivo;
	private final List<Lote> lotes = new ArrayList<Lote>();

	/**
	 * All parsing happens here; the stream is read to its end.
	 */
	public Retorno(InputStream inputStream, int tamanhoLinha, Class<? extends Registro> headerArquivo, Class<? extends Registro> trailerArquivo,
			Class<? extends Registro> headerLote, Class<? extends Registro> trailerLote, Class<?>[] segmentos) throws Exception {
		List<Class<? extends Registro>> classes = new ArrayList<Class<? extends Registro>>();
		classes.add(headerArquivo);
		classes.add(trailerArquivo);
		classes.add(headerLote);
		classes.add(trailerLote);
		// asSubclass throws ClassCastException for a segment class that does not extend Registro.
		for (Class<?> segmento : segmentos)
			classes.add(segmento.asSubclass(Registro.class));

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
		Lote lote = null;
		String linha;
		int numero = 0;
		while ((linha = reader.readLine()) != null) {
			numero++;
			// Blank lines are skipped but still counted, so error numbers match the file's lines.
			if (linha.length() == 0)
				continue;
			if (linha.length() != tamanhoLinha)
				throw erro(numero, "ERRO_PADRAO_LINHA", linha.length());
			Class<? extends Registro> classe = null;
			// The first class that matches wins, so a class listed earlier takes lines it shares
			// identifiers with later ones.
			for (Class<? extends Registro> c : classes)
				if (Registro.isTipo(c, linha)) {
					classe = c;
					break;
				}
			if (classe == null)
				throw erro(numero, "LINHA_NAO_IDENTIFICADA");
			IRegistro registro = criar(classe, linha, numero);
			log.debug("Linha " + numero + ": " + classe.getSimpleName());

			// A repeated file header or trailer replaces the earlier one.
			if (classe == headerArquivo) {
				this.headerArquivo = registro;
			} else if (classe == trailerArquivo) {
				this.trailerArquivo = registro;
			} else if (classe == headerLote && lote == null) {
				lote = new Lote(registro);
			} else if (classe == trailerLote && lote != null) {
				lote.trailer = registro;
				lotes.add(lote);
				lote = null;
			} else if (classe != headerLote && classe != trailerLote && lote != null) {
				lote.segmentos.add(registro);
			} else {
				throw erro(numero, "REGISTRO_FORA_DE_ORDEM", classe.getSimpleName());
			}
		}
		// Ending with an open lot counts as incomplete, as does a missing file header or trailer.
		if (this.headerArquivo == null || this.trailerArquivo == null || lote != null)
			throw new BusinessException(MessageList.create(Retorno.class, "ARQUIVO_INCOMPLETO"));
	}

	/**
	 * A BusinessException thrown by the record constructor, such as TipoIncorretoException, is
	 * wrapped under this line's number with its messages appended; any other cause is rethrown
	 * unwrapped.
	 */
	private static IRegistro criar(Class<? extends Registro> classe, String linha, int numero) throws Exception {
		try {
			return classe.getConstructor(String.class).newInstance(linha);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof BusinessException) {
				BusinessException be = erro(numero, "ERRO_NA_LINHA");
				be.getErrorList().addAll(((BusinessException) e.getCause()).getErrorList());
				throw be;
			}
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Erro na linha numero, seguido da mensagem da chave (se houver) */
	private static BusinessException erro(int numero, String chave, Object... args) {
		MessageList mensagens = MessageList.create(Retorno.class, "ERRO_NA_LINHA", String.valueOf(numero));
		// For ERRO_NA_LINHA only the line message is created, so callers can append their own
		// messages.
		if (!"ERRO_NA_LINHA".equals(chave))
			mensagens.add(Retorno.class, chave, args);
		return new BusinessException(mensagens);
	}

	public IRegistro getHeaderArquivo() {
		return headerArquivo;
	}

	public IRegistro getTrailerArquivo() {
		return trailerArquivo;
	}

	/**
	 * Returns the internal list itself, so callers' changes show up here.
	 */
	public List<Lote> getLotes() {
		return lotes;
	}

	/** Lote do arquivo: header, segmentos na ordem do arquivo e trailer */
	public static class Lote {
		private final IRegistro header;
		/**
		 * Set when the lot's trailer line is read.
		 */
		private IRegistro trailer;
		private final List<IRegistro> segmentos = new ArrayList<IRegistro>();

		Lote(IRegistro header) {
			this.header = header;
		}

		public IRegistro getHeader() {
			return header;
		}

		public IRegistro getTrailer() {
			return trailer;
		}

		public List<IRegistro> getSegmentos() {
			return segmentos;
		}
	}
}
