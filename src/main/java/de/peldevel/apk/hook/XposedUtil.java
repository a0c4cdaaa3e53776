package de.peldevel.apk.hook;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

/**
 * Reflection helpers for the hooks.
 */
public class XposedUtil {

	public static void hookMember(final Member member, final XC_MethodHook hook) {
		XposedBridge.hookMethod(member, hook);
	}

	/**
	 * Reads a field of the object's class or of a superclass, whatever its access.
	 *
	 * @throws NoSuchFieldError when no class up the hierarchy declares it
	 */
	public static Object getFieldValue(final Object object, final String fieldName) throws IllegalAccessException {
		// This walks up to Object. The first class declaring the name wins, so a subclass field
		// hides a superclass one.
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				final Field field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// This is an Error, so callers that catch only Exception don't catch it.
		throw new NoSuchFieldError(fieldName);
	}
}
