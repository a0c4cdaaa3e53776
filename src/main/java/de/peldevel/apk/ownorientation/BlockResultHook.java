package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.robv.android.xposed.XC_MethodHook;

/**
 * Same decision flow as BlockArgumentHook, but with fixed argument positions 0 and 1. A block
 * skips the original method and returns null.
 */
class BlockResultHook extends PriorityMethodHook {
	final Xposed xposed;

	BlockResultHook(final Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void beforeHookedMethod(final XC_MethodHook.MethodHookParam param) {
		try {
			if (Xposed.cachedHook == null) {
				Xposed.cachedHook = RemoteServiceLoader.getService();
			}
			if ((Xposed.cachedHook != null) && (!Xposed.cachedHook.isActive())) {
				final java.lang.String result = this.xposed.readInnerString(param.args[0]);
				final int secret = (Integer) param.args[1];
				if (secret == -1) {
					if (Xposed.cachedHook.isRunning()) {
						java.lang.String appName = Xposed.cachedHook.lookup(result);
						if (appName.length() > 0) {
							appName += (" (" + result + ")");
						} else {
							appName = result;
						}
						Xposed.cachedHook.setTag("ignore: " + appName);
					}
				} else {
					final boolean loggingEnabled = Xposed.cachedHook.isEnabled();
					java.lang.String appName = "";
					if (loggingEnabled) {
						appName = Xposed.cachedHook.lookup(result);
						if (appName.length() > 0) {
							appName += (" (" + result + ")");
						} else {
							appName = result;
						}
					}
					final int blockStatus = Xposed.cachedHook.writeLog(Xposed.randomSeed, result);
					if (blockStatus != 0) {
						// setResult before the call prevents the hooked method from running.
						param.setResult(null);
						if (loggingEnabled) {
							Xposed.cachedHook.setTag("blocks: " + appName);
						}
					} else if (loggingEnabled) {
						Xposed.cachedHook.setTag("allows: " + appName);
					}
				}
			}
		} catch (Throwable e) {
		}
	}
}
