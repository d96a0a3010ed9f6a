/*
 * Marks fields with a runtime-retained annotation whose optional string value defaults to empty,
 * readable through reflection.
 */
package com.heytap.nearx.visulization_assist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可视化插桩注解, 用在字段上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VisualizationField {
    String value() default "";
}
