package de.robv.android.xposed;

/**
 * Stand-in for the Xposed framework's entry interface called when zygote starts (the framework is
 * not served here).
 */
public interface IXposedHookZygoteInit {

	void initZygote(StartupParam startupParam) throws Throwable;

	/** What the framework tells a module at zygote's start. */
	class StartupParam {
	}
}
