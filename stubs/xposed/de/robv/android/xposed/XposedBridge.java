package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Xposed framework's XposedBridge (the framework is not served here). It keeps the
 * hooks of each member; it cannot patch the runtime, so a hooked member runs through its hooks only
 * when it is called through invokeHooked, the one call that lets a run play the framework's part.
 */
public final class XposedBridge {

	private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<Member, List<XC_MethodHook>>();

	/**
	 * No checks on member or callback and no Unhook returned, unlike Xposed's hookMethod.
	 */
	public static synchronized void hookMethod(final Member member, final XC_MethodHook callback) {
		List<XC_MethodHook> callbacks = hooks.get(member);
		if (callbacks == null) {
			callbacks = new ArrayList<XC_MethodHook>();
			hooks.put(member, callbacks);
		}
		int i = 0;
		while (i < callbacks.size() && callbacks.get(i).priority >= callback.priority) {
			i++;
		}
		callbacks.add(i, callback);
	}

	private static void log(final String text) {
		System.err.println("Xposed: " + text);
	}

	/**
	 * Calls the member as the system would with Xposed loaded: its before-hooks, the member itself
	 * unless a hook set a result or a throwable, then the after-hooks of the hooks that ran, in
	 * reverse. A hook changing param.args changes the array the caller passed. For a constructor,
	 * thisObject is the object under construction: a caller that built it hands it over (this
	 * stand-in cannot run a constructor on a given object), otherwise the constructor makes it.
	 */
	public static Object invokeHooked(final Member member, final Object thisObject, final Object[] args) throws Throwable {
		final List<XC_MethodHook> callbacks;
		synchronized (XposedBridge.class) {
			callbacks = hooks.containsKey(member) ? new ArrayList<XC_MethodHook>(hooks.get(member)) : new ArrayList<XC_MethodHook>();
		}
		final XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		param.method = member;
		param.thisObject = thisObject;
		param.args = args;
		int ran = 0;
		while (ran < callbacks.size() && !param.returnEarly) {
			try {
				callbacks.get(ran).beforeHookedMethod(param);
			} catch (Throwable t) {
				// A failing before-hook keeps whatever result it set; Xposed resets result and
				// throwable.
				log("before-hook failed: " + t);
			}
			ran++;
		}
		if (!param.returnEarly) {
			try {
				if (member instanceof Constructor) {
					if (param.thisObject == null) {
						((Constructor<?>) member).setAccessible(true);
						param.thisObject = ((Constructor<?>) member).newInstance(param.args);
					}
				} else {
					((Method) member).setAccessible(true);
					param.setResult(((Method) member).invoke(param.thisObject, param.args));
				}
			} catch (InvocationTargetException e) {
				param.setThrowable(e.getCause());
			}
		}
		for (int i = ran - 1; i >= 0; i--) {
			try {
				callbacks.get(i).afterHookedMethod(param);
			} catch (Throwable t) {
				log("after-hook failed: " + t);
			}
		}
		if (param.getThrowable() != null) {
			throw param.getThrowable();
		}
		return param.getResult();
	}
}
