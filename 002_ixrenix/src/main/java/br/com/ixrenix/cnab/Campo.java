package br.com.ixrenix.cnab;

import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Campo de largura fixa, imutável. Sem formato informado, o campo é ALFANUMERICO.
 * Lê o seu conteúdo de uma linha e formata valores para gravá-los nela:
 * números com zeros à esquerda, textos com brancos à direita, valores sem separador
 * (2 casas decimais implícitas), datas ddMMyyyy e horas HHmmss.
 */
public class Campo implements ICampo {

	private final int inicio;
	private final int fim;
	private final FormatoCampo formato;
	private final String valorPadrao;

	public Campo(int inicio, int fim) {
		this(inicio, fim, FormatoCampo.ALFANUMERICO, null);
	}

	public Campo(int inicio, int fim, FormatoCampo formato) {
		this(inicio, fim, formato, null);
	}

	public Campo(int inicio, int fim, String valorPadrao) {
		this(inicio, fim, FormatoCampo.ALFANUMERICO, valorPadrao);
	}

	public Campo(int inicio, int fim, FormatoCampo formato, String valorPadrao) {
		if (inicio < 1 || fim < inicio || formato == null)
			throw new IllegalArgumentException("Campo inválido: " + inicio + "-" + fim + " " + formato);
		this.inicio = inicio;
		this.fim = fim;
		this.formato = formato;
		this.valorPadrao = valorPadrao;
	}

	/** O próprio campo, ou uma cópia como Campo de outra implementação de ICampo */
	static Campo de(ICampo campo) {
		return campo instanceof Campo ? (Campo) campo : new Campo(campo.getInicio(), campo.getFim(), campo.getFormato(), campo.getValorPadrao());
	}

	public int getInicio() {
		return inicio;
	}

	public int getFim() {
		return fim;
	}

	public FormatoCampo getFormato() {
		return formato;
	}

	public String getValorPadrao() {
		return valorPadrao;
	}

	/** Conteúdo bruto do campo na linha */
	public String ler(CharSequence linha) {
		return linha.subSequence(inicio - 1, fim).toString();
	}

	/** Conteúdo do campo num registro em branco: o valor padrão formatado, ou brancos/zeros */
	public String getConteudoPadrao() {
		try {
			return formatar(valorPadrao, false);
		} catch (TipoIncorretoException e) {
			throw new IllegalStateException(e); // não ocorre fora do modo estrito
		}
	}

	/**
	 * Formata o valor no tamanho do campo. No modo estrito recusa valor maior que o campo,
	 * caracteres de controle e conteúdo fora do formato; fora dele corta o excesso
	 * (à direita nos textos, à esquerda nos números), troca caracteres de controle por
	 * brancos e descarta o que não é dígito num campo numérico. Vazio ou nulo vira brancos
	 * (ALFANUMERICO) ou zeros (demais formatos).
	 */
	public String formatar(String valor, boolean estrito) throws TipoIncorretoException {
		int tamanho = getSize();
		String v = valor == null ? "" : valor;
		if (v.matches("(?s).*\\p{Cntrl}.*")) {
			if (estrito)
				throw invalido(valor);
			v = v.replaceAll("\\p{Cntrl}", " "); // uma quebra de linha partiria o registro
		}
		switch (formato) {
		case NUMERICO:
		case NUMERICO_2_DECIMAIS:
			String digitos = v.trim();
			if (!digitos.matches("\\d*")) {
				if (estrito)
					throw invalido(valor);
				digitos = digitos.replaceAll("\\D", "");
			}
			if (digitos.length() > tamanho) {
				if (estrito)
					throw invalido(valor);
				digitos = digitos.substring(digitos.length() - tamanho);
			}
			return "0".repeat(tamanho - digitos.length()) + digitos;
		case DATA_DDMMAAAA:
		case HORA:
			if (v.trim().length() == 0)
				return "0".repeat(tamanho);
			break;
		default:
		}
		if (v.length() > tamanho) {
			if (estrito)
				throw invalido(valor);
			v = v.substring(0, tamanho);
		}
		v = v + " ".repeat(tamanho - v.length());
		if (estrito && !isValido(v))
			throw invalido(valor);
		return v;
	}

	/** Formata o valor com 2 casas decimais implícitas; só para campos numéricos */
	public String formatarDecimal(BigDecimal valor, boolean estrito) throws TipoIncorretoException {
		if (formato != FormatoCampo.NUMERICO && formato != FormatoCampo.NUMERICO_2_DECIMAIS)
			throw new IllegalArgumentException("Campo não numérico: " + this);
		if (valor == null && !estrito)
			return formatar("", false);
		if (valor == null || valor.signum() < 0)
			throw invalido(valor);
		try {
			return formatar(valor.setScale(2, estrito ? RoundingMode.UNNECESSARY : RoundingMode.HALF_UP).unscaledValue().toString(), estrito);
		} catch (ArithmeticException e) {
			throw invalido(valor);
		}
	}

	/** Confere se o conteúdo bruto (já no tamanho do campo) está no formato; brancos valem sempre */
	public boolean isValido(String conteudo) {
		switch (formato) {
		case NUMERICO:
		case NUMERICO_2_DECIMAIS:
			return conteudo.matches("\\d+| +");
		case DATA_DDMMAAAA:
		case HORA:
			return conteudo.matches("0+| +") || paraData(conteudo) != null;
		default:
			return true;
		}
	}

	/** O número do conteúdo bruto, com 2 casas se NUMERICO_2_DECIMAIS; brancos valem zero */
	BigDecimal paraBigDecimal(String conteudo) {
		if (formato != FormatoCampo.NUMERICO && formato != FormatoCampo.NUMERICO_2_DECIMAIS)
			throw new IllegalArgumentException("Campo não numérico: " + this);
		String digitos = conteudo.trim().length() == 0 ? "0" : conteudo;
		return new BigDecimal(new BigInteger(digitos), formato == FormatoCampo.NUMERICO_2_DECIMAIS ? 2 : 0);
	}

	/** A data ou hora do conteúdo bruto; nulo se zerado, em branco ou inválido */
	Calendar paraData(String conteudo) {
		String padrao;
		if (formato == FormatoCampo.HORA)
			padrao = "HHmmss";
		else if (formato == FormatoCampo.DATA_DDMMAAAA)
			padrao = getSize() == 10 ? "dd.MM.yyyy" : "ddMMyyyy";
		else
			throw new IllegalArgumentException("Campo não é data nem hora: " + this);
		if (!conteudo.matches(padrao.replaceAll("\\w", "\\\\d").replace(".", "\\.")))
			return null; // só dígitos nas posições do padrão
		SimpleDateFormat sdf = new SimpleDateFormat(padrao);
		sdf.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date data = sdf.parse(conteudo, pos);
		if (data == null || pos.getIndex() != conteudo.length())
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		return calendar;
	}

	private TipoIncorretoException invalido(Object valor) {
		return new TipoIncorretoException("VALOR_INVALIDO", String.valueOf(valor), toString());
	}

	@Override
	public String toString() {
		return inicio + "-" + fim + " " + formato;
	}
}
