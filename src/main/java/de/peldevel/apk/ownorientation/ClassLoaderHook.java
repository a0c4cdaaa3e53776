/*
 * Registers the blocking service before the hooked method runs, passing the shared session, the
 * system class loader and no object to take a context from.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.robv.android.xposed.XC_MethodHook;

class ClassLoaderHook extends PriorityMethodHook {
	final Xposed xposed;

	ClassLoaderHook(final Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void beforeHookedMethod(final XC_MethodHook.MethodHookParam param) {
		ServiceBootstrap.init(Xposed.session, ClassLoader.getSystemClassLoader(), null);
	}
}
