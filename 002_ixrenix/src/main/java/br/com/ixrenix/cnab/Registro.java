package br.com.ixrenix.cnab;

import br.com.ixrenix.cnab.annotations.CampoIdentificador;
import br.com.ixrenix.cnab.exceptions.TipoIncorretoException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Registro de largura fixa. Os campos são as constantes public static ICampo da subclasse;
 * o tamanho do registro é o maior fim entre eles.
 *
 * O registro também é um ICampo (o campo que cobre a linha inteira), o que torna
 * FormatoCampo um tipo herdado: os layouts o usam sem import.
 */
public abstract class Registro implements IRegistro, ICampo {
	private static final Logger log = Logger.getLogger(Registro.class);

	/** Campos de cada classe de registro, descobertos uma vez por reflexão */
	private static final Map<Class<?>, Layout> LAYOUTS = new ConcurrentHashMap<Class<?>, Layout>();

	private final Layout layout;
	private final StringBuilder linha;

	/**
	 * Lê a linha, ou monta um registro em branco (valores padrão, brancos e zeros) se ela for vazia.
	 * Recusa a linha de outro tipo de registro (campos @CampoIdentificador), de outro tamanho
	 * ou com valor, data ou hora fora do formato. Os campos NUMERICO só são conferidos em get(),
	 * porque arquivos reais trazem letras em campos declarados numéricos que ninguém lê
	 * (ex.: motivos de ocorrência).
	 */
	protected Registro(String linha) throws TipoIncorretoException {
		this.layout = layout(getClass());
		if (linha.length() == 0) {
			this.linha = new StringBuilder(" ".repeat(layout.tamanho));
			for (Campo campo : layout.campos.values())
				escrever(campo, campo.getConteudoPadrao());
			log.debug("Registro em branco " + this);
			return;
		}
		conferirTipo(getClass(), linha);
		for (Campo campo : layout.campos.values())
			if (campo.getFormato() != FormatoCampo.NUMERICO)
				conferirFormato(campo, campo.ler(linha));
		this.linha = new StringBuilder(linha);
		log.debug("Registro lido " + this);
	}

	/** Diz se a linha tem o tamanho e os campos identificadores da classe de registro */
	public static boolean isTipo(Class<? extends Registro> classe, String linha) {
		try {
			conferirTipo(classe, linha);
			return true;
		} catch (TipoIncorretoException e) {
			return false;
		}
	}

	private static void conferirTipo(Class<?> classe, String linha) throws TipoIncorretoException {
		Layout layout = layout(classe);
		if (linha.length() != layout.tamanho)
			throw new TipoIncorretoException("TAMANHO_INCORRETO", classe.getSimpleName(), String.valueOf(linha.length()), String.valueOf(layout.tamanho));
		for (Campo campo : layout.identificadores)
			if (!campo.ler(linha).equals(campo.getConteudoPadrao()))
				throw new TipoIncorretoException("TIPO_INCORRETO", classe.getSimpleName(), campo.toString(), campo.ler(linha), campo.getConteudoPadrao());
	}

	private void conferirFormato(Campo campo, String conteudo) throws TipoIncorretoException {
		if (!campo.isValido(conteudo))
			throw new TipoIncorretoException("FORMATO_INCORRETO", getClass().getSimpleName(), campo.toString(), conteudo);
	}

	/** O Campo da classe deste registro; recusa campo de outro layout */
	private Campo campo(ICampo campo) {
		Campo c = layout.campos.get(campo);
		if (c == null)
			throw new IllegalArgumentException("Campo " + campo + " não pertence a " + getClass().getName());
		return c;
	}

	private void escrever(Campo campo, String conteudo) {
		linha.replace(campo.getInicio() - 1, campo.getFim(), conteudo);
	}

	public String get(ICampo campo) throws TipoIncorretoException {
		Campo c = campo(campo);
		String conteudo = c.ler(linha);
		conferirFormato(c, conteudo);
		return conteudo;
	}

	public BigDecimal getAsBigDecimal(ICampo campo) throws TipoIncorretoException {
		return campo(campo).paraBigDecimal(get(campo));
	}

	public Calendar getAsCalendar(ICampo campo) throws TipoIncorretoException {
		String conteudo = get(campo);
		return conteudo.matches("0+| +") ? null : campo(campo).paraData(conteudo);
	}

	public void set(ICampo campo, String valor, boolean estrito) throws TipoIncorretoException {
		Campo c = campo(campo);
		escrever(c, c.formatar(valor, estrito));
		log.debug(getClass().getSimpleName() + " " + c + " = \"" + valor + "\"");
	}

	public void setAsDecimal(ICampo campo, BigDecimal valor, boolean estrito) throws TipoIncorretoException {
		Campo c = campo(campo);
		escrever(c, c.formatarDecimal(valor, estrito));
		log.debug(getClass().getSimpleName() + " " + c + " = " + valor);
	}

	public String getLinha() {
		return linha.toString();
	}

	/* O registro visto como campo: a linha inteira */

	public int getInicio() {
		return 1;
	}

	public int getFim() {
		return layout.tamanho;
	}

	public FormatoCampo getFormato() {
		return FormatoCampo.ALFANUMERICO;
	}

	public String getValorPadrao() {
		return null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + linha + "]";
	}

	private static Layout layout(Class<?> classe) {
		return LAYOUTS.computeIfAbsent(classe, Layout::new);
	}

	/** Campos de uma classe de registro */
	private static class Layout {
		final Map<ICampo, Campo> campos = new LinkedHashMap<ICampo, Campo>();
		final List<Campo> identificadores = new ArrayList<Campo>();
		int tamanho;

		Layout(Class<?> classe) {
			try {
				for (Field field : classe.getFields()) {
					if (!Modifier.isStatic(field.getModifiers()) || !ICampo.class.isAssignableFrom(field.getType()))
						continue;
					ICampo campo = (ICampo) field.get(null);
					Campo c = Campo.de(campo);
					campos.put(campo, c);
					tamanho = Math.max(tamanho, c.getFim());
					if (field.isAnnotationPresent(CampoIdentificador.class) && c.getValorPadrao() != null)
						identificadores.add(c);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			if (campos.isEmpty())
				throw new IllegalStateException("Registro sem campos: " + classe.getName());
		}
	}
}
