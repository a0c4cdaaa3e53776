/*
 * Registers a single BlockerService instance as a system binder under the module name, and holds
 * the static state that service relies on: file paths, reflective names, the session id, the class
 * loader, the context, and the shared log writer with its lock. init stores the session, keeps the
 * first class loader it receives, registers the binder reflectively with a signature that depends
 * on the API level, and optionally takes a context from a given object. It then starts a
 * background thread that connects to the service through RemoteServiceLoader. Every failure inside
 * init is swallowed.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.Letters;
import de.peldevel.apk.hook.SystemPaths;
import de.peldevel.apk.hook.XposedUtil;

public class ServiceBootstrap {
	static final Letters constants = new Letters();
	static final int sdkVersion = AppUtils.getSdkVersion();
	static final java.lang.String packageName = AppConstants.packageName;
	/**
	 * The app's private data directory, built from the platform data directory, a "data" folder
	 * and the package name; the cache and files directories sit below it.
	 */
	static final java.lang.String dataDir = android.os.Environment.getDataDirectory() + java.io.File.separator + "data" + java.io.File.separator + ServiceBootstrap.packageName;
	static final java.lang.String cacheDir = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.dataDir)).append(java.io.File.separator)
			.append("cache").toString();
	static final java.lang.String filesDir = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.dataDir)).append(java.io.File.separator)
			.append("files").toString();
	/**
	 * The log sits under SystemPaths.dataDir rather than under the app's data directory, and the
	 * writer, readLog, getLogSize and clearLog all use this one path.
	 */
	static final java.lang.String logFile = new java.lang.StringBuilder(java.lang.String.valueOf(SystemPaths.dataDir)).append(java.io.File.separator).append("OwnOrientation")
			.append(".log").toString();
	/**
	 * Prefix for config files in the files directory; BlockerService appends "config", giving a
	 * file named OwnOrientation.config that holds the serialized blocked list.
	 */
	static final java.lang.String configFilePrefix = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.filesDir)).append(java.io.File.separator).append(
			"OwnOrientation").append(".").toString();
	/**
	 * These names are assembled from Letters fields when the class loads. bridgeClassName and
	 * bridgeMethodName locate the static registration call in init, and the other three locate the
	 * context that BlockerService.getContext reads.
	 */
	static final java.lang.String bridgeClassName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.constants.lowerA)).append(
			ServiceBootstrap.constants.lowerN).append(ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerO)
			.append(ServiceBootstrap.constants.lowerI).append(ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.lowerO)
			.append(ServiceBootstrap.constants.lowerS).append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.upperS).append(
					ServiceBootstrap.constants.lowerE).append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerV).append(ServiceBootstrap.constants.lowerI)
			.append(ServiceBootstrap.constants.lowerC).append(ServiceBootstrap.constants.lowerE).append(ServiceBootstrap.constants.upperM).append(ServiceBootstrap.constants.lowerA)
			.append(ServiceBootstrap.constants.lowerN).append(ServiceBootstrap.constants.lowerA).append(ServiceBootstrap.constants.lowerG).append(ServiceBootstrap.constants.lowerE)
			.append(ServiceBootstrap.constants.lowerR).toString();
	static final java.lang.String bridgeMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.constants.lowerA)).append(
			ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.upperS).append(ServiceBootstrap.constants.lowerE)
			.append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerV).append(ServiceBootstrap.constants.lowerI).append(ServiceBootstrap.constants.lowerC)
			.append(ServiceBootstrap.constants.lowerE).toString();
	static final java.lang.String contextHolderClassName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.constants.lowerC)).append(
			ServiceBootstrap.constants.lowerO).append(ServiceBootstrap.constants.lowerM).append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.lowerA)
			.append(ServiceBootstrap.constants.lowerN).append(ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerO)
			.append(ServiceBootstrap.constants.lowerI).append(ServiceBootstrap.constants.lowerD).append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.lowerS)
			.append(ServiceBootstrap.constants.lowerE).append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerV).append(ServiceBootstrap.constants.lowerE)
			.append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.lowerA).append(ServiceBootstrap.constants.lowerM)
			.append(ServiceBootstrap.constants.separator).append(ServiceBootstrap.constants.upperA).append(ServiceBootstrap.constants.lowerC).append(
					ServiceBootstrap.constants.lowerT).append(ServiceBootstrap.constants.lowerI).append(ServiceBootstrap.constants.lowerV).append(ServiceBootstrap.constants.lowerI)
			.append(ServiceBootstrap.constants.lowerT).append(ServiceBootstrap.constants.lowerY).append(ServiceBootstrap.constants.upperM).append(ServiceBootstrap.constants.lowerA)
			.append(ServiceBootstrap.constants.lowerN).append(ServiceBootstrap.constants.lowerA).append(ServiceBootstrap.constants.lowerG).append(ServiceBootstrap.constants.lowerE)
			.append(ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.upperS).append(ServiceBootstrap.constants.lowerE).append(
					ServiceBootstrap.constants.lowerR).append(ServiceBootstrap.constants.lowerV).append(ServiceBootstrap.constants.lowerI).append(ServiceBootstrap.constants.lowerC)
			.append(ServiceBootstrap.constants.lowerE).toString();
	static final java.lang.String instanceMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.constants.lowerS)).append(
			ServiceBootstrap.constants.lowerE).append(ServiceBootstrap.constants.lowerL).append(ServiceBootstrap.constants.lowerF).toString();
	static final java.lang.String contextFieldName = new java.lang.StringBuilder(java.lang.String.valueOf(ServiceBootstrap.constants.lowerM)).append(
			ServiceBootstrap.constants.upperC).append(ServiceBootstrap.constants.lowerO).append(ServiceBootstrap.constants.lowerN).append(ServiceBootstrap.constants.lowerT).append(
					ServiceBootstrap.constants.lowerE).append(ServiceBootstrap.constants.lowerX).append(ServiceBootstrap.constants.lowerT).toString();
	/**
	 * The session passed to init. getBlockStatus rejects any other session with status 1.
	 */
	static long sessionId = 0L;
	/**
	 * Set only by the first init call, so later loaders are ignored; BlockerService passes it to
	 * SELinuxState to open the log and config files.
	 */
	static java.lang.ClassLoader classLoader = null;
	/**
	 * Filled by init from a given object or lazily by BlockerService.getContext; it stays null
	 * until one of them succeeds.
	 */
	static android.content.Context context = null;
	/**
	 * Guards logWriter: opening and writing both synchronize on it, so one thread cannot replace
	 * the writer while another is writing.
	 */
	static final java.lang.Object lock = new java.lang.Object();
	static java.io.PrintWriter logWriter = null;

	/**
	 * Created once when the class loads; every init call registers this same instance, so its
	 * loaded state survives re-registration.
	 */
	private static final XserviceStub serviceStub = new BlockerService();

	public static void init(final long session, final java.lang.ClassLoader loader, final java.lang.Object object) {
		try {
			// Overwritten on every call, so only the latest session passes getBlockStatus.
			ServiceBootstrap.sessionId = session;
			if (ServiceBootstrap.classLoader == null) {
				ServiceBootstrap.classLoader = loader;
			}
			// register the service binder under the module name
			final java.lang.Class<?> bridgeClass = java.lang.Class.forName(ServiceBootstrap.bridgeClassName, false, loader);
			// Above API 15 the registration method takes a third boolean argument, passed as true;
			// older versions use the two-argument form.
			if (ServiceBootstrap.sdkVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				final java.lang.reflect.Method method = bridgeClass.getDeclaredMethod(ServiceBootstrap.bridgeMethodName, java.lang.String.class, android.os.IBinder.class,
						boolean.class);
				method.setAccessible(true);
				method.invoke(null, AppConstants.moduleName, ServiceBootstrap.serviceStub, true);
			} else {
				final java.lang.reflect.Method method = bridgeClass.getDeclaredMethod(ServiceBootstrap.bridgeMethodName, java.lang.String.class, android.os.IBinder.class);
				method.setAccessible(true);
				method.invoke(null, AppConstants.moduleName, ServiceBootstrap.serviceStub);
			}
			// A context read from the object's field spares BlockerService.getContext its
			// reflective lookup; if the read fails, the context stays as it was.
			if (object != null) {
				try {
					ServiceBootstrap.context = (android.content.Context) XposedUtil.getFieldValue(object, contextFieldName);
				} catch (Throwable e) {
				}
			}
			// The lookup runs on a separate thread so init returns without waiting; that lookup
			// also calls setLevel(0) on a service that is not initialized yet.
			new Thread(new ServiceLoaderTask()).start();
		} catch (Throwable e) {
		}
	}
}
