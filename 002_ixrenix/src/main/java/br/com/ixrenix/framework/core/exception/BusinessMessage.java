package br.com.ixrenix.framework.core.exception;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Mensagem de negocio. O texto vem do arquivo messages.properties, pela chave
 * <NomeSimplesDaClasse>.<CHAVE>, formatado com os argumentos por MessageFormat.
 */
public class BusinessMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String BUNDLE_NAME = "messages";
    public static final Locale LOCALE = new Locale("pt", "BR");

    /** Mensagem de erro (padrao) */
    public static final int TYPE_ERROR = 0;
    /** Mensagem informativa (progresso, resultado) */
    public static final int TYPE_INFO = 1;

    private final int type;
    private final Class<?> source;
    private final String key;
    private final Object[] args;

    public BusinessMessage(Class<?> source, String key, Object... args) {
        this(TYPE_ERROR, source, key, args);
    }

    public BusinessMessage(int type, Class<?> source, String key, Object... args) {
        this.type = type;
        this.source = source;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public int getType() { return type; }

    public Class<?> getSource() { return source; }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    /** O texto resolvido e formatado; sem texto no arquivo, a chave e os argumentos. */
    public String getMessage() {
        String pattern = findPattern();
        if (pattern == null)
            return source.getSimpleName() + "." + key + (args.length > 0 ? " " + Arrays.toString(args) : "");
        return new MessageFormat(pattern, LOCALE).format(args);
    }

    /** Procura a chave na classe e nas suas superclasses */
    private String findPattern() {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME, LOCALE);
        } catch (MissingResourceException e) {
            return null;
        }
        for (Class<?> c = source; c != null; c = c.getSuperclass()) {
            String fullKey = c.getSimpleName() + "." + key;
            if (bundle.containsKey(fullKey))
                return bundle.getString(fullKey);
        }
        return null;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
