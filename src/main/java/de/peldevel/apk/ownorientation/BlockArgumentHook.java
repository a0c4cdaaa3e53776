/*
 * Runs before a hooked method and, when the service reports the calling package as blocked,
 * rewrites the orientation argument to -1 so the call goes on with that value. The package comes
 * from Xposed.packageOfToken applied to one argument. The orientation is read from
 * Xposed.paramIndex + Xposed.hookMode, and both argument positions shift with hookMode. An
 * orientation that is already -1 is only logged, and only when extra logging is on. Any exception,
 * including a failed cast of the orientation argument, is swallowed, so this hook never interrupts
 * the hooked call.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.robv.android.xposed.XC_MethodHook;

class BlockArgumentHook extends PriorityMethodHook {
	final Xposed xposed;

	BlockArgumentHook(final Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void beforeHookedMethod(final XC_MethodHook.MethodHookParam param) {
		try {
			// The service proxy is shared through Xposed.cachedService, so only the first successful
			// lookup pays the reflection cost.
			if (Xposed.cachedService == null) {
				Xposed.cachedService = RemoteServiceLoader.getService();
			}
			// isDisabled() returns the disable preference, so nothing happens while the module is
			// turned off.
			if ((Xposed.cachedService != null) && (!Xposed.cachedService.isDisabled())) {
				// Example: with hookMode 0 the token is args[1] and the orientation is
				// args[paramIndex]; with hookMode 1 both move one position to the right.
				final java.lang.String packageName = this.xposed.packageOfToken(param.args[Xposed.hookMode + 1]);
				final int orientation = (Integer) param.args[Xposed.paramIndex + Xposed.hookMode];
				if (orientation == -1) {
					if (Xposed.cachedService.isXxLoggingEnabled()) {
						java.lang.String appName = Xposed.cachedService.getAppLabel(packageName);
						if (appName.length() > 0) {
							appName += (" (" + packageName + ")");
						} else {
							appName = packageName;
						}
						Xposed.cachedService.writeLog("ignore: " + appName);
					}
				} else {
					final boolean loggingEnabled = Xposed.cachedService.isLoggingEnabled();
					java.lang.String appName = "";
					if (loggingEnabled) {
						appName = Xposed.cachedService.getAppLabel(packageName);
						if (appName.length() > 0) {
							appName += (" (" + packageName + ")");
						} else {
							appName = packageName;
						}
					}
					// Any non-zero status counts as blocked, whether it comes from a session
					// mismatch, the blocked list or a failed signature check.
					final int blockStatus = Xposed.cachedService.getBlockStatus(Xposed.session, packageName);
					if (blockStatus != 0) {
						param.args[Xposed.paramIndex + Xposed.hookMode] = -1;
						if (loggingEnabled) {
							Xposed.cachedService.writeLog("blocks: " + appName);
						}
					} else if (loggingEnabled) {
						Xposed.cachedService.writeLog("allows: " + appName);
					}
				}
			}
		} catch (Throwable e) {
		}
	}
}
