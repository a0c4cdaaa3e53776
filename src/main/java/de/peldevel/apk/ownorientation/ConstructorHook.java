package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Runs after the hooked constructor and sets up the remaining hooks with its class loader
 */
class ConstructorHook extends PriorityMethodHook {

	final ClassLoadHook parentHook;
	private final ClassLoader classLoader;

	ConstructorHook(final ClassLoadHook parentHook, final ClassLoader classLoader) {
		this.parentHook = parentHook;
		this.classLoader = classLoader;
	}

	@Override
	protected void afterHookedMethod(final XC_MethodHook.MethodHookParam param) {
		// The constructed instance and its class loader are passed on before the remaining hooks
		// are installed.
		ServiceBootstrap.init(Xposed.session, classLoader, param.thisObject);
		parentHook.xposed.initHooks(classLoader);
	}
}
