package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Stand-in for the Xposed framework's entry interface called for each app process (the framework is
 * not served here).
 */
public interface IXposedHookLoadPackage {

	void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
