package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the Xposed framework's XC_MethodHook (the framework is not served here): a callback
 * around a hooked member, with only the members this project calls. XposedBridge runs it.
 */
public abstract class XC_MethodHook {

	public static final int PRIORITY_DEFAULT = 50;
	public static final int PRIORITY_HIGHEST = 10000;

	/** Hooks of one member run in order of falling priority. */
	public final int priority;

	public XC_MethodHook() {
		this(PRIORITY_DEFAULT);
	}

	public XC_MethodHook(final int priority) {
		this.priority = priority;
	}

	protected void beforeHookedMethod(final MethodHookParam param) throws Throwable {
	}

	protected void afterHookedMethod(final MethodHookParam param) throws Throwable {
	}

	/** One call of a hooked member, handed to each of its hooks. */
	public static class MethodHookParam {
		public Member method;
		public Object thisObject;
		public Object[] args;
		private Object result = null;
		private Throwable throwable = null;
		boolean returnEarly = false;

		public Object getResult() {
			return result;
		}

		/** Set in a before-hook, the member is not called and this is its result. */
		public void setResult(final Object result) {
			this.result = result;
			this.throwable = null;
			this.returnEarly = true;
		}

		public Throwable getThrowable() {
			return throwable;
		}

		public void setThrowable(final Throwable throwable) {
			this.throwable = throwable;
			this.result = null;
			this.returnEarly = true;
		}
	}
}
