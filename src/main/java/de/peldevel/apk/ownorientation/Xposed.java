/*
 * Hooks system members so that orientation requests pass through this module, and makes Main's
 * set-up checks report the module as active. initZygote runs first. On SDK 16 and above it hooks
 * the member named by activityThreadClassName and systemMainMethodName with ClassLoadHook. On
 * older systems it hooks the start member with ClassLoaderHook and calls initHooks at once with
 * the system class loader. initHooks puts BlockResultHook and BlockArgumentHook on the two
 * orientation members, which read hookMode, paramIndex and session from static fields.
 * handleLoadPackage acts only in this app's own process, and packageOfToken maps an activity token
 * to its package.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.hook.XposedUtil;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.Letters;
import de.peldevel.apk.util.AppUtils;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * The module's entry, named in assets/xposed_init. At zygote's start it hooks the system server's
 * start, which hooks the constructor that registers the service and installs the orientation
 * hooks; in this app's own process it answers the set-up checks of Main. Class and member names
 * are assembled from Letters.
 */
public class Xposed implements IXposedHookZygoteInit, IXposedHookLoadPackage {
	/**
	 * Declared before every name field on purpose: static fields are set in textual order, so a
	 * name field placed above this one would read Xposed.constants as null and fail the class's
	 * initialization.
	 */
	static final Letters constants = new Letters();
	/**
	 * The session of this start: ServiceBootstrap.init stores it, and the hooks hand it to
	 * getBlockStatus, which refuses any other.
	 */
	static long session = new java.util.Random().nextLong();
	static XserviceInterface cachedService = null;
	/**
	 * BlockArgumentHook reads the token at hookMode + 1 and the orientation at paramIndex +
	 * hookMode.
	 */
	static int hookMode = -1;
	/**
	 * With the defaults, hookMode -1 and paramIndex 2, BlockArgumentHook reads the token at -1 + 1
	 * = 0 and the orientation at 2 + -1 = 1, the positions of the (IBinder, int) members that
	 * initHooks hooks.
	 */
	static int paramIndex = 2;
	/**
	 * The class whose no-argument member initZygote hooks on SDK 16 and above, built one Letters
	 * field at a time like every name below.
	 */
	static final java.lang.String activityThreadClassName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerA))
			.append(Xposed.constants.lowerN).append(Xposed.constants.lowerD).append(Xposed.constants.lowerR).append(Xposed.constants.lowerO)
			.append(Xposed.constants.lowerI).append(Xposed.constants.lowerD).append(Xposed.constants.separator).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerP).append(Xposed.constants.lowerP).append(Xposed.constants.separator).append(Xposed.constants.upperA)
			.append(Xposed.constants.lowerC).append(Xposed.constants.lowerT).append(Xposed.constants.lowerI).append(Xposed.constants.lowerV)
			.append(Xposed.constants.lowerI).append(Xposed.constants.lowerT).append(Xposed.constants.lowerY).append(Xposed.constants.upperT)
			.append(Xposed.constants.lowerH).append(Xposed.constants.lowerR).append(Xposed.constants.lowerE).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerD).toString();
	/**
	 * Looked up with no parameter types, so only the no-argument overload matches.
	 */
	static final java.lang.String systemMainMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerS))
			.append(Xposed.constants.lowerY).append(Xposed.constants.lowerS).append(Xposed.constants.lowerT).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerM).append(Xposed.constants.upperM).append(Xposed.constants.lowerA).append(Xposed.constants.lowerI)
			.append(Xposed.constants.lowerN).toString();
	/**
	 * Looked up in the system server's class loader by initHooks; where the system lacks the
	 * class, the lookup fails and that hook is skipped.
	 */
	static final java.lang.String activityClientClassName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerC))
			.append(Xposed.constants.lowerO).append(Xposed.constants.lowerM).append(Xposed.constants.separator).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerN).append(Xposed.constants.lowerD).append(Xposed.constants.lowerR).append(Xposed.constants.lowerO)
			.append(Xposed.constants.lowerI).append(Xposed.constants.lowerD).append(Xposed.constants.separator).append(Xposed.constants.lowerS)
			.append(Xposed.constants.lowerE).append(Xposed.constants.lowerR).append(Xposed.constants.lowerV).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerR).append(Xposed.constants.separator).append(Xposed.constants.lowerW).append(Xposed.constants.lowerM)
			.append(Xposed.constants.separator).append(Xposed.constants.upperA).append(Xposed.constants.lowerC).append(Xposed.constants.lowerT)
			.append(Xposed.constants.lowerI).append(Xposed.constants.lowerV).append(Xposed.constants.lowerI).append(Xposed.constants.lowerT)
			.append(Xposed.constants.lowerY).append(Xposed.constants.upperC).append(Xposed.constants.lowerL).append(Xposed.constants.lowerI)
			.append(Xposed.constants.lowerE).append(Xposed.constants.lowerN).append(Xposed.constants.lowerT).append(Xposed.constants.upperC)
			.append(Xposed.constants.lowerO).append(Xposed.constants.lowerN).append(Xposed.constants.lowerT).append(Xposed.constants.lowerR)
			.append(Xposed.constants.lowerO).append(Xposed.constants.lowerL).append(Xposed.constants.lowerL).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerR).toString();
	/**
	 * One name looked up on two classes, each time with the parameter types (IBinder, int).
	 */
	static final java.lang.String orientationMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerS))
			.append(Xposed.constants.lowerE).append(Xposed.constants.lowerT).append(Xposed.constants.upperR).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerQ).append(Xposed.constants.lowerU).append(Xposed.constants.lowerE).append(Xposed.constants.lowerS)
			.append(Xposed.constants.lowerT).append(Xposed.constants.lowerE).append(Xposed.constants.lowerD).append(Xposed.constants.upperO)
			.append(Xposed.constants.lowerR).append(Xposed.constants.lowerI).append(Xposed.constants.lowerE).append(Xposed.constants.lowerN)
			.append(Xposed.constants.lowerT).append(Xposed.constants.lowerA).append(Xposed.constants.lowerT).append(Xposed.constants.lowerI)
			.append(Xposed.constants.lowerO).append(Xposed.constants.lowerN).toString();
	/**
	 * Only the path for SDK 15 and below uses it, with a single int parameter.
	 */
	static final java.lang.String startMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerM)).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerI).append(Xposed.constants.lowerN).toString();
	/**
	 * The token field expected to hold a WeakReference to the activity's record; getFieldValue
	 * finds it in the token's class or any superclass.
	 */
	static final java.lang.String activityRefFieldName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerM))
			.append(Xposed.constants.upperA).append(Xposed.constants.lowerC).append(Xposed.constants.lowerT).append(Xposed.constants.lowerI)
			.append(Xposed.constants.lowerV).append(Xposed.constants.lowerI).append(Xposed.constants.lowerT).append(Xposed.constants.lowerY)
			.append(Xposed.constants.upperR).append(Xposed.constants.lowerE).append(Xposed.constants.lowerF).toString();
	/**
	 * Read from the record that the token's reference yields.
	 */
	static final java.lang.String packageFieldName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerP)).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerC).append(Xposed.constants.lowerK).append(Xposed.constants.lowerA).append(Xposed.constants.lowerG)
			.append(Xposed.constants.lowerE).append(Xposed.constants.upperN).append(Xposed.constants.lowerA).append(Xposed.constants.lowerM)
			.append(Xposed.constants.lowerE).toString();
	/**
	 * The package name, a separator, then the class's simple name; handleLoadPackage loads it
	 * without running its static initializer.
	 */
	static final java.lang.String mainClassName = new java.lang.StringBuilder(java.lang.String.valueOf(AppConstants.packageName)).append(Xposed.constants.separator)
			.append(Xposed.constants.upperM).append(Xposed.constants.lowerA).append(Xposed.constants.lowerI).append(Xposed.constants.lowerN).toString();
	/**
	 * Both check names share their text up to the underscore and differ only after it.
	 */
	static final java.lang.String enabledCheckName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerC)).append(Xposed.constants.lowerH)
			.append(Xposed.constants.lowerE).append(Xposed.constants.lowerC).append(Xposed.constants.lowerK).append(Xposed.constants.upperX)
			.append(Xposed.constants.lowerP).append(Xposed.constants.lowerO).append(Xposed.constants.lowerS).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerD).append(Xposed.constants.upperH).append(Xposed.constants.lowerO).append(Xposed.constants.lowerO)
			.append(Xposed.constants.lowerK).append("_").append(Xposed.constants.lowerE).append(Xposed.constants.lowerN).append(Xposed.constants.lowerA)
			.append(Xposed.constants.lowerB).append(Xposed.constants.lowerL).append(Xposed.constants.lowerE).append(Xposed.constants.lowerD).toString();
	static final java.lang.String versionCheckName = new java.lang.StringBuilder(java.lang.String.valueOf(Xposed.constants.lowerC)).append(Xposed.constants.lowerH)
			.append(Xposed.constants.lowerE).append(Xposed.constants.lowerC).append(Xposed.constants.lowerK).append(Xposed.constants.upperX)
			.append(Xposed.constants.lowerP).append(Xposed.constants.lowerO).append(Xposed.constants.lowerS).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerD).append(Xposed.constants.upperH).append(Xposed.constants.lowerO).append(Xposed.constants.lowerO)
			.append(Xposed.constants.lowerK).append("_").append(Xposed.constants.lowerV).append(Xposed.constants.lowerE).append(Xposed.constants.lowerR)
			.append(Xposed.constants.lowerS).append(Xposed.constants.lowerI).append(Xposed.constants.lowerO).append(Xposed.constants.lowerN).toString();
	/**
	 * An instance field joined with "$", the binary form that Class.forName needs for a nested
	 * class; Start reads it from the module object.
	 */
	final java.lang.String constructorClassName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.contextHolderClassName)).append("$")
			.append(Xposed.constants.upperL).append(Xposed.constants.lowerI).append(Xposed.constants.lowerF).append(Xposed.constants.lowerE)
			.append(Xposed.constants.lowerC).append(Xposed.constants.lowerY).append(Xposed.constants.lowerC).append(Xposed.constants.lowerL)
			.append(Xposed.constants.lowerE).toString();

	/**
	 * Above SDK 15 the system server's classes have their own class loader, which exists only once
	 * the system server has started; older systems load them with the system class loader.
	 */
	@Override
	public void initZygote(final StartupParam startupParam) throws Throwable {
		// Any failure, such as a missing class or member, ends here with no hook installed from
		// this point on and nothing thrown back to Xposed.
		try {
			// The limit is 15, so SDK 16 and above take this branch, and SDK 15 takes the other.
			if (AppUtils.getSdkVersion() > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				// The hook is handed this module instance.
				XposedUtil.hookMember(java.lang.Class.forName(Xposed.activityThreadClassName).getDeclaredMethod(Xposed.systemMainMethodName),
						new ClassLoadHook(this));
			} else {
				// Here the server's classes come from the system class loader, which already
				// exists, so the hooks go in right away.
				final java.lang.ClassLoader classLoader = java.lang.ClassLoader.getSystemClassLoader();
				// Passing false loads the class in zygote without running its static initializer.
				XposedUtil.hookMember(java.lang.Class.forName(ServiceBootstrap.contextHolderClassName, false, classLoader).getDeclaredMethod(
						Xposed.startMethodName, int.class), new ClassLoaderHook(this));
				initHooks(classLoader);
			}
		} catch (final Throwable e) {
		}
	}

	@Override
	public void handleLoadPackage(final XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
		// Every other package that Xposed loads is left alone.
		if (AppConstants.packageName.equals(lpparam.packageName)) {
			final java.lang.Class<?> main = java.lang.Class.forName(Xposed.mainClassName, false, lpparam.classLoader);
			// The constant is set before the method runs, so Main's own body of the check is
			// skipped while the module is active.
			XposedUtil.hookMember(main.getDeclaredMethod(Xposed.enabledCheckName), new ConstantResultHook(true));
			// 310 is boxed to an Integer and handed back as the method's result.
			XposedUtil.hookMember(main.getDeclaredMethod(Xposed.versionCheckName), new ConstantResultHook(310));
		}
	}

	/**
	 * Hooks the orientation requests: the activity manager's one (token and orientation at 0 and
	 * 1), and the activity client controller's one of newer systems, through hookMode and
	 * paramIndex. A member the system lacks is skipped.
	 */
	void initHooks(final java.lang.ClassLoader classLoader) {
		// Separate try blocks let the second member be hooked even when the first is missing.
		try {
			XposedUtil.hookMember(java.lang.Class.forName(ServiceBootstrap.contextHolderClassName, false, classLoader).getDeclaredMethod(
					Xposed.orientationMethodName, android.os.IBinder.class, int.class), new BlockResultHook(this));
		} catch (final Throwable e) {
		}
		try {
			// Unlike the hook above, this one finds the token and orientation through hookMode and
			// paramIndex.
			XposedUtil.hookMember(java.lang.Class.forName(Xposed.activityClientClassName, false, classLoader).getDeclaredMethod(
					Xposed.orientationMethodName, android.os.IBinder.class, int.class), new BlockArgumentHook(this));
		} catch (final Throwable e) {
		}
	}

	/**
	 * The package of the activity that a token stands for, read from the record the token refers
	 * to; "" when the token is of another kind.
	 */
	java.lang.String packageOfToken(final java.lang.Object token) {
		// Catching Throwable also covers the NoSuchFieldError that getFieldValue throws, which is
		// an Error and not an Exception.
		try {
			// A cleared reference yields null, and the next getFieldValue then fails on null, so
			// that case also returns "".
			final java.lang.Object record = ((java.lang.ref.WeakReference<?>) XposedUtil.getFieldValue(token, Xposed.activityRefFieldName)).get();
			// A record whose field holds null gives null here, not "".
			return (java.lang.String) XposedUtil.getFieldValue(record, Xposed.packageFieldName);
		} catch (final Throwable e) {
			return "";
		}
	}
}
