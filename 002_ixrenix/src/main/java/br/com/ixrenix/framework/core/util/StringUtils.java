package br.com.ixrenix.framework.core.util;

/** Utilitarios de texto, alem dos de commons-lang */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    /** Mantem so os digitos 0-9 */
    public static String removeNonDigit(String text) {
        return text == null ? null : text.replaceAll("[^0-9]", "");
    }

    /** Mantem so os caracteres de numeros: digitos e os separadores ',' e '.' */
    public static String removeNonNumeric(String text) {
        return text == null ? null : text.replaceAll("[^0-9,.]", "");
    }

    /** Normaliza um campo de nome: sem espacos nas pontas e sem espacos repetidos */
    public static String prepareStringField(String text) {
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }
}
