package br.com.ixrenix.cnab.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca o campo cujo valorPadrao identifica o tipo do registro
 * (ex.: o tipo de registro na posição 8 ou o segmento na posição 14).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CampoIdentificador {
}
