package de.peldevel.apk.ownorientation;

import android.content.Context;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.peldevel.apk.hook.XposedUtil;

import de.robv.android.xposed.XC_MethodHook;

import java.lang.reflect.Constructor;

/**
 * Hooks the (Context) constructor of the class named by the Xposed module once this hook fires
 */
class ClassLoadHook extends PriorityMethodHook {

	/**
	 * Its constructorClassName names the class whose constructor is hooked.
	 */
	final Xposed xposed;

	ClassLoadHook(final Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void afterHookedMethod(final XC_MethodHook.MethodHookParam param) {
		try {
			final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			// The class is not initialized here; initialization happens when it is constructed.
			final Class<?> hookedClass = Class.forName(xposed.constructorClassName, false, classLoader);
			final Constructor<?> constructor = hookedClass.getDeclaredConstructor(Context.class);
			XposedUtil.hookMember(constructor, new ConstructorHook(this, classLoader));
		} catch (final Throwable ignore) {
		}
	}
}
