/*
 * Runs before a hooked method that takes a token in args[0] and an orientation in args[1], and
 * skips that method entirely for blocked packages. It shares the service lookup, the disable
 * check, the label formatting and the log texts with the argument-rewriting hook; only the
 * blocking action differs. An orientation of -1 is never blocked, and it is logged as ignored only
 * when extra logging is on.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.robv.android.xposed.XC_MethodHook;

class BlockResultHook extends PriorityMethodHook {
	final Xposed xposed;

	BlockResultHook(final Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void beforeHookedMethod(final XC_MethodHook.MethodHookParam param) {
		try {
			if (Xposed.cachedService == null) {
				Xposed.cachedService = RemoteServiceLoader.getService();
			}
			if ((Xposed.cachedService != null) && (!Xposed.cachedService.isDisabled())) {
				final java.lang.String packageName = this.xposed.packageOfToken(param.args[0]);
				final int orientation = (Integer) param.args[1];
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
					final int blockStatus = Xposed.cachedService.getBlockStatus(Xposed.session, packageName);
					if (blockStatus != 0) {
						// Setting a result in a before hook makes Xposed skip the original method,
						// so the orientation request never reaches it.
						param.setResult(null);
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
