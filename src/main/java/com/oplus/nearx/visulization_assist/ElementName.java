/*
 * Runtime-retained annotation for fields, carrying an optional name string that defaults to empty
 * and can be read through reflection.
 */
package com.oplus.nearx.visulization_assist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementName {
    String value() default "";
}
