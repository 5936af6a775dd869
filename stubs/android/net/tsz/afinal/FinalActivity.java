// Replacement for afinal's FinalActivity view injection: fills @ViewInject fields and wires their click handlers.
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A plain class with static methods, unlike afinal's FinalActivity, an Activity that injects its
 * views itself in setContentView; callers here must call initInjectedView.
 */
public class FinalActivity {

	public static void initInjectedView(Activity activity) {
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Sets each @ViewInject field of target to root.findViewById(id); when click is given, a click
	 * calls target's method of that name with the view.
	 */
	public static void initInjectedView(final Object target, View root) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = root.findViewById(inject.id());
			try {
				field.setAccessible(true);
				field.set(target, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			final String click = inject.click();
			if (click.length() > 0 && view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						invoke(target, click, v);
					}
				});
			}
		}
	}

	private static void invoke(Object target, String name, View v) {
		Method method;
		try {
			method = target.getClass().getMethod(name, View.class);
		} catch (NoSuchMethodException e) {
			// A handler named in click but never written: the click does nothing.
			Log.w("FinalActivity", "no click method " + name + " in " + target.getClass().getName());
			return;
		}
		try {
			method.setAccessible(true);
			method.invoke(target, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
