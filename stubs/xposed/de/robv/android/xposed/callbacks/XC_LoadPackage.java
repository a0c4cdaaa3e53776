package de.robv.android.xposed.callbacks;

/**
 * Stand-in for the Xposed framework's XC_LoadPackage (the framework is not served here): only the
 * parameter handed to IXposedHookLoadPackage.
 */
public final class XC_LoadPackage {

	/** The app process that is being loaded. */
	public static class LoadPackageParam {
		/**
		 * Xposed's LoadPackageParam also has processName and appInfo, absent here.
		 */
		public String packageName;
		public ClassLoader classLoader;
	}
}
