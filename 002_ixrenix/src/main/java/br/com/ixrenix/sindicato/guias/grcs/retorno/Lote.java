/*
 * Groups one batch: its header record, its trailer record and the Segmento entries between them,
 * plus filters for entries built from F lines or from complete T and U pairs.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.IRegistro;

import java.util.ArrayList;
import java.util.List;

public class Lote {

	private IRegistro headerLote;

	private IRegistro trailerLote;

	private List<Segmento> segmentos = new ArrayList<Segmento>();

	/**
	 * Returns a new list on each call, holding the same Segmento objects as this batch.
	 */
	public List<Segmento> getSegmentosF() {
		List<Segmento> segs = new ArrayList<Segmento>();
		for (Segmento seg : segmentos) {
			if (seg.getSegmentoF() != null) {
				segs.add(seg);
			}
		}
		return segs;
	}

	/**
	 * An entry with a T record but no U record is left out.
	 */
	public List<Segmento> getSegmentosTU() {
		List<Segmento> segs = new ArrayList<Segmento>();
		for (Segmento seg : segmentos) {
			if (seg.getSegmentoT() != null && seg.getSegmentoU() != null) {
				segs.add(seg);
			}
		}
		return segs;
	}

	public IRegistro getHeaderLote() {
		return headerLote;
	}

	public void setHeaderLote(IRegistro headerLote) {
		this.headerLote = headerLote;
	}

	public IRegistro getTrailerLote() {
		return trailerLote;
	}

	public void setTrailerLote(IRegistro trailerLote) {
		this.trailerLote = trailerLote;
	}

	public List<Segmento> getSegmentos() {
		return segmentos;
	}

	public void setSegmentos(List<Segmento> segmentos) {
		this.segmentos = segmentos;
	}

}
