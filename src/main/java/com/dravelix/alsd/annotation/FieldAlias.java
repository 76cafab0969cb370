/*
 * Runtime-retained annotation for fields that carries exactly one alias string in value, readable
 * by reflection while the app runs.
 */
package com.dravelix.alsd.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段别名注解
 */

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldAlias {
    String value();
}
