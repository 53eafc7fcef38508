package br.com.ixrenix.framework.core.util;

/** Digitos verificadores de CPF e CNPJ */
public final class ValidatorUtils {

    private ValidatorUtils() {
    }

    /** Os 2 digitos verificadores dos 9 digitos de um CPF */
    public static String dvCPF(String cpf) {
        int d1 = digito(cpf, new int[] { 10, 9, 8, 7, 6, 5, 4, 3, 2 });
        int d2 = digito(cpf + d1, new int[] { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 });
        return "" + d1 + d2;
    }

    /** Os 2 digitos verificadores dos 12 digitos de um CNPJ */
    public static String dvCNPJ(String cnpj) {
        int d1 = digito(cnpj, new int[] { 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 });
        int d2 = digito(cnpj + d1, new int[] { 6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 });
        return "" + d1 + d2;
    }

    /** Modulo 11: resto menor que 2 da 0, senao 11 - resto */
    private static int digito(String numero, int[] pesos) {
        int soma = 0;
        for (int i = 0; i < pesos.length; i++)
            soma += (numero.charAt(i) - '0') * pesos[i];
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
