package br.com.ixrenix.cnab.cnab400;

import br.com.ixrenix.cnab.IRegistro;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Arquivo CNAB400 montado em memória: header, blocos de registros por índice
 * (o índice 0 é o bloco de detalhes) e trailer.
 */
public class Arquivo {
	private IRegistro header;
	private final Map<Integer, List<IRegistro>> blocos = new TreeMap<Integer, List<IRegistro>>();
	private IRegistro trailer;

	public IRegistro getHeader() {
		return header;
	}

	public void setHeader(IRegistro header) {
		this.header = header;
	}

	public List<IRegistro> get(int indice) {
		return blocos.get(indice);
	}

	public void set(int indice, List<IRegistro> registros) {
		blocos.put(indice, registros);
	}

	public IRegistro getTrailer() {
		return trailer;
	}

	public void setTrailer(IRegistro trailer) {
		this.trailer = trailer;
	}
}
