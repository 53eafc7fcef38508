/*
 * Builds the bar code and the formatted typed line for a GRCS collection slip from the entity
 * code, contributor code, CNAE, due date and amount. getCodigoBarras joins the parts into 43
 * digits, computes a mod-11 check digit and inserts it after the fourth character.
 * getLinhaDigitavel splits the same data into three fields, each closed by a mod-10 digit, then
 * adds that bar-code digit, the due factor and the amount. The substrings require an entity code
 * of at least 5 characters, a contributor code of at least 12 and a CNAE of at least 3.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.financeiro.documento.cobranca.titulo.banco756.Gerenciador756;

import java.math.BigDecimal;
import java.util.Calendar;

public class CodigoBarrasGRCS implements ICodigoBarras {

	private String banco = "104";
	private String moeda = "9";
	// Fatores para calcular a data de vencimento:
	// Dias desde 07/10/1997 até a data do vencimento do título.
	private long fatorVencimento = 0;
	/**
	 * Amount in cents, as set by setValorDocumento.
	 */
	private long valorDocumento = 0;
	// Identificador do programa de arrecadação Sicob. 97.
	private String idSicob = "97";
	// Código da entidade.
	private String codigoEntidade;
	// Ramo de atividade da empresa.
	private String cnae;
	// Tipo padrão.
	private String tipoEntidade = "1";
	// Identificador de guia do SITCS. 77.
	private String idSitcs = "77";
	// Código do contribuinte.
	private String codigoContribuinte;

	// Dígito verificador geral do código de barras (módulo 11).
	private static String modulo11(String codigo) {

		// Weights cycle 2 to 9, starting at the 43rd character and moving left, so only the first
		// 43 characters count. A remainder of 0, 1 or 10 gives "1", otherwise 11 minus the
		// remainder: total 100 gives remainder 1 and "1", total 103 gives remainder 4 and "7".
		int total = 0;
		int peso = 2;

		for (int i = 0; i < 43; i++) {
			try {
				total = total + (codigo.charAt(42 - i) - '0') * peso;
			} catch (StringIndexOutOfBoundsException ex) {
				throw ex;
			}
			peso++;
			if (peso == 10)
				peso = 2;
		}

		int resto = total % 11;
		String digito;
		if (resto == 0 || resto == 1 || resto == 10)
			digito = "1";
		else
			digito = String.valueOf((11 - resto));
		return digito;
	}

	// Dígito verificador de cada campo da linha digitável (módulo 10).
	private static String modulo10(String campo) {
		// The multiplier starts at 2 for an odd length and at 1 for an even one, so the rightmost
		// digit is always weighted 2. A product over 9 has its digits added: 7 times 2 is 14,
		// which becomes 5.
		int mult = 1;

		if ((campo.length() % 2) != 0)
			mult = 2;

		int total = 0;
		for (int i = 1; i <= campo.length(); i++) {
			int aux = (Integer.valueOf(campo.substring(i - 1, i))).intValue() * mult;
			if (aux > 9)
				aux = 1 + (aux - 10);
			total += aux;
			if (mult == 1)
				mult = 2;
			else
				mult = 1;
		}

		// Takes the last digit of 1000 minus the total: total 23 gives 977 and "7", total 30 gives
		// 970 and "0".
		int dezena = 1000 - total;
		return String.valueOf(dezena).substring(String.valueOf(dezena).length() - 1, String.valueOf(dezena).length());
	}

	/**
	 * Leaves the codes and CNAE null, so the setters must run before either getter is called.
	 */
	public CodigoBarrasGRCS() {

	}

	public CodigoBarrasGRCS(String codigoEntidade, String codigoContribuinte, String cnae, Calendar vencimento,
			BigDecimal valor) {
		this.setCodigoEntidade(codigoEntidade);
		this.setCodigoContribuinte(codigoContribuinte);
		this.setCnae(cnae);
		this.setFatorVencimento(vencimento);
		this.setValorDocumento(valor);
	};

	@Override
	public String getLinhaDigitavel() {

		// 3 + 1 + 2 + 3 = 9 digits, plus the check digit.
		String campo1 = banco + moeda + idSicob + codigoEntidade.substring(0, 3);
		campo1 = campo1 + modulo10(campo1);

		// With a single-digit tipoEntidade, 2 + 1 + 1 + 2 + 4 = 10 digits, before the check digit.
		String campo2 = codigoEntidade.substring(3, 5) + cnae.substring(0, 1) + tipoEntidade + idSitcs
				+ codigoContribuinte.substring(0, 4);
		campo2 = campo2 + modulo10(campo2);

		String campo3 = codigoContribuinte.substring(4, 12) + cnae.substring(1, 3);
		campo3 = campo3 + modulo10(campo3);

		// The character at index 4 is the mod-11 digit that getCodigoBarras inserts.
		String campo4 = getCodigoBarras().substring(4, 5);

		String campo5 = String.format("%04d", fatorVencimento) + String.format("%010d", valorDocumento);

		// Each of the first three fields is split by a dot after its fifth character, and spaces
		// separate all five fields.
		String linha = campo1.substring(0, 5) + "." + campo1.substring(5, campo1.length()) + " "
				+ campo2.substring(0, 5) + "." + campo2.substring(5, campo2.length()) + " " + campo3.substring(0, 5)
				+ "." + campo3.substring(5, campo3.length()) + " " + campo4 + " " + campo5;

		return linha;

	}

	@Override
	public String getCodigoBarras() {

		// With the expected input lengths this is 43 digits: bank, currency, 4-digit factor,
		// 10-digit amount, then the free field.
		String codigo = banco + moeda + String.format("%04d", fatorVencimento) + String.format("%010d", valorDocumento)
				+ idSicob + codigoEntidade + cnae.substring(0, 1) + tipoEntidade + idSitcs + codigoContribuinte
				+ cnae.substring(1, 3);

		String digito = modulo11(codigo);

		// Places the check digit after bank and currency. substring(4, 43) throws if the code is
		// shorter than 43 characters and drops anything beyond the 43rd.
		codigo = codigo.substring(0, 4) + digito + codigo.substring(4, 43);

		return codigo;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

	public void setCodigoContribuinte(String codigoContribuinte) {
		this.codigoContribuinte = codigoContribuinte;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public void setFatorVencimento(Calendar vencimento) {
		// a regra FEBRABAN: dias desde 07/10/1997, recomecando em 1000 depois de 9999 (21/02/2025)
		this.fatorVencimento = Long.parseLong(Gerenciador756.calcularFatorVencimento(vencimento));
	}

	public void setIdSicob(String idSicob) {
		this.idSicob = idSicob;
	}

	public void setIdSitcs(String idSitcs) {
		this.idSitcs = idSitcs;
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}

	public void setTipoEntidade(String tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
	}

	/**
	 * Converts to cents: 95.42 times 100 is 9542.00, which becomes 9542, and longValue drops any
	 * further fraction, so 12.345 becomes 1234. A null argument keeps the previous amount, which
	 * starts at zero.
	 */
	public void setValorDocumento(BigDecimal valorDocumento) {
		if (valorDocumento != null)
			this.valorDocumento = valorDocumento.multiply(new BigDecimal(100)).longValue();
	}

}
