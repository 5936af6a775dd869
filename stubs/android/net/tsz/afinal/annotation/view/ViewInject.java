// Replacement for afinal's @ViewInject: the view id to inject and, optionally, the name of the click handler method.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only id and click here; afinal's ViewInject also has longClick, itemClick, itemLongClick and
 * select.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	/** Name of a public method of the target taking the clicked View. */
	String click() default "";
}
