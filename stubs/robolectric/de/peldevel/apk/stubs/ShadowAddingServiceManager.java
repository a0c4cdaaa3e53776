package de.peldevel.apk.stubs;

import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Android's service registry under Robolectric, whose own shadow drops what
 * ServiceManager.addService is given: this one keeps the added services, so a registered service
 * and a later getService meet, and still finds Robolectric's own services. Listed in
 * robolectric.properties.
 */
@Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
public class ShadowAddingServiceManager extends ShadowServiceManager {

	private static final Map<String, IBinder> added = new HashMap<String, IBinder>();

	/**
	 * Ignores allowIsolated; Android uses it to let isolated processes reach the service.
	 */
	@Implementation
	protected static void addService(final String name, final IBinder service, final boolean allowIsolated) {
		synchronized (added) {
			added.put(name, service);
		}
	}

	@Implementation
	protected static IBinder getService(final String name) {
		synchronized (added) {
			if (added.containsKey(name)) {
				return added.get(name);
			}
		}
		return ShadowServiceManager.getService(name);
	}

	@Resetter
	public static void resetAdded() {
		synchronized (added) {
			added.clear();
		}
		ShadowServiceManager.reset();
	}
}
