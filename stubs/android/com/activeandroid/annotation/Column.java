// Replacement for ActiveAndroid's @Column: marks a Model field stored as a column (named after the field unless name is given).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name() default "";

	/** Creates an index on the column. */
	boolean index() default false;
}
