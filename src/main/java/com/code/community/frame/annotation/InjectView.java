/*
 * Field-only annotation kept at runtime, so reflection can find marked fields and read their view
 * id.
 */
package com.code.community.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * view的自动注入
 *
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
    /**
     * The id is -1 when the annotation gives none.
     */
    int id() default -1;
}
