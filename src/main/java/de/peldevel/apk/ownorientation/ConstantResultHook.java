package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.PriorityMethodHook;
import de.robv.android.xposed.XC_MethodHook;

/**
 * Answers a hooked method with a fixed value instead of running it.
 */
class ConstantResultHook extends PriorityMethodHook {

	private final Object result;

	ConstantResultHook(final Object result) {
		this.result = result;
	}

	@Override
	protected void beforeHookedMethod(final XC_MethodHook.MethodHookParam param) {
		// Setting a result before the call skips the original method. Every call gets this same
		// value.
		param.setResult(result);
	}
}
