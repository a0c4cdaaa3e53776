/*
 * Looks up the binder registered under the module name through a reflective static call, wraps it
 * with XserviceStub.asInterface and caches the proxy for all later calls. After each lookup
 * attempt it relaxes the current thread's StrictMode policy to permit disk reads, disk writes and
 * network access. If the service reports that it is not initialized yet, the lookup loads its full
 * state with setLevel(0). Every step catches its own errors, so a failure leaves instance null and
 * the next call tries again.
 */
package de.peldevel.apk.ownorientation;

import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.Letters;

public class RemoteServiceLoader {
	private static XserviceInterface instance = null;
	private static final Letters constants = new Letters();
	/**
	 * Both names are assembled from Letters fields when the class loads and are passed to
	 * Class.forName and getDeclaredMethod.
	 */
	private static final java.lang.String serviceClassName = new java.lang.StringBuilder(java.lang.String.valueOf(constants.lowerA)).append(constants.lowerN).append(
			constants.lowerD).append(constants.lowerR).append(constants.lowerO).append(constants.lowerI).append(constants.lowerD).append(constants.separator)
			.append(constants.lowerO).append(constants.lowerS).append(constants.separator).append(constants.upperS).append(constants.lowerE).append(
					constants.lowerR).append(constants.lowerV).append(constants.lowerI).append(constants.lowerC).append(constants.lowerE).append(constants.upperM)
			.append(constants.lowerA).append(constants.lowerN).append(constants.lowerA).append(constants.lowerG).append(constants.lowerE).append(constants.lowerR)
			.toString();
	private static final java.lang.String serviceMethodName = new java.lang.StringBuilder(java.lang.String.valueOf(constants.lowerG)).append(constants.lowerE).append(
			constants.lowerT).append(constants.upperS).append(constants.lowerE).append(constants.lowerR).append(constants.lowerV).append(constants.lowerI).append(
			constants.lowerC).append(constants.lowerE).toString();

	public static XserviceInterface getService() {
		// A failed lookup leaves instance null, so the StrictMode change and the initialization
		// check run again on every call until a lookup succeeds.
		if (instance == null) {
			try {
				final java.lang.reflect.Method methodGetService = java.lang.Class.forName(serviceClassName).getDeclaredMethod(serviceMethodName, java.lang.String.class);
				methodGetService.setAccessible(true);
				instance = XserviceStub.asInterface((IBinder) methodGetService.invoke(null, AppConstants.moduleName));
			} catch (Throwable e) {
			}
			try {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitDiskReads().permitDiskWrites().permitNetwork().build());
			} catch (Throwable e) {
			}
			try {
				if ((instance != null) && (!instance.isInitialized())) {
					instance.setLevel(0);
					if (AppConstants.logService) {
						Log.println(Log.INFO, "OwnOrientation", "configuration was empty");
					}
				}
			} catch (Throwable e) {
			}
		}
		return instance;
	}
}
