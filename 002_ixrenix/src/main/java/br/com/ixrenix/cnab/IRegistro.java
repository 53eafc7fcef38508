package br.com.ixrenix.cnab;

import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Registro (linha) de largura fixa de um arquivo CNAB, lido e escrito campo a campo.
 * Os campos passados devem ser constantes da própria classe do registro.
 */
public interface IRegistro {

	/** Conteúdo bruto do campo, com os brancos e zeros de preenchimento. */
	String get(ICampo campo) throws TipoIncorretoException;

	/** NUMERICO_2_DECIMAIS: o número dividido por 100; NUMERICO: o número inteiro; brancos valem zero. */
	BigDecimal getAsBigDecimal(ICampo campo) throws TipoIncorretoException;

	/** DATA_DDMMAAAA ou HORA; nulo se o campo estiver zerado ou em branco. */
	Calendar getAsCalendar(ICampo campo) throws TipoIncorretoException;

	/**
	 * Grava o valor no campo, completado conforme o formato.
	 * Se estrito, recusa valor maior que o campo ou fora do formato; se não, corta e limpa o valor.
	 */
	void set(ICampo campo, String valor, boolean estrito) throws TipoIncorretoException;

	/** Grava o valor com 2 casas decimais implícitas num campo NUMERICO ou NUMERICO_2_DECIMAIS. */
	void setAsDecimal(ICampo campo, BigDecimal valor, boolean estrito) throws TipoIncorretoException;

	/** A linha inteira, com o tamanho do registro. */
	String getLinha();
}
