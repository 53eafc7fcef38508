/*
 * A runtime-visible annotation on process types that carries a label, a hint and a description for
 * the interface. All three must be given, since none has a default.
 */
package br.com.ixrenix.framework.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Descricao de um processo para a interface */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProcessMetadata {
    String label();

    String hint();

    String description();
}
