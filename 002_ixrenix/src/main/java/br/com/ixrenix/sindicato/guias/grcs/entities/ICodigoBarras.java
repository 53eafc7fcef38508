/*
 * Contract for a generator exposing a barcode and its typed line.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

public abstract interface ICodigoBarras
{

	public abstract String getLinhaDigitavel();

	public abstract String getCodigoBarras();
}
