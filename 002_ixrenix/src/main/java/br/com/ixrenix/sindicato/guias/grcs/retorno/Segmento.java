/*
 * Holds the records behind one detail entry: Retorno fills either the F record alone or a T record
 * followed by its U record. The unused slots stay null, which Lote's filters test.
 */
package br.com.ixrenix.sindicato.guias.grcs.retorno;

import br.com.ixrenix.cnab.IRegistro;

public class Segmento {

	private IRegistro SegmentoF = null;

	private IRegistro SegmentoT = null;

	private IRegistro SegmentoU = null;

	public IRegistro getSegmentoF() {
		return SegmentoF;
	}

	public void setSegmentoF(IRegistro segmentoF) {
		SegmentoF = segmentoF;
	}

	public IRegistro getSegmentoT() {
		return SegmentoT;
	}

	public void setSegmentoT(IRegistro segmentoT) {
		SegmentoT = segmentoT;
	}

	public IRegistro getSegmentoU() {
		return SegmentoU;
	}

	public void setSegmentoU(IRegistro segmentoU) {
		SegmentoU = segmentoU;
	}

}
