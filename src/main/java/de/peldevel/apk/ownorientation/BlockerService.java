/*
 * Implements the service interface that hooks in other processes query. It keeps a blocked package
 * list plus logging and disable flags, loaded from preferences and a config file, answers block
 * queries, and writes, reads and clears a shared log file. setLevel loads this state; until it
 * runs, all flags are false and the blocked list is empty. An Android context is fetched lazily by
 * reflection and backs the cached PackageManager and ActivityManager, which in turn fill the
 * uid-name and package-label caches. Log file writes all go through one writer held in
 * ServiceBootstrap and guarded by its lock.
 */
package de.peldevel.apk.ownorientation;

import android.util.Log;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.hook.LogRotator;
import de.peldevel.apk.hook.SELinuxState;

class BlockerService extends XserviceStub {
	/**
	 * These two flags hold the outcome of the signature check; while both are false the check has
	 * not produced a hash yet and will run again on the next call.
	 */
	private boolean signatureInvalid = false;
	private boolean signatureValid = false;
	private boolean loggingEnabled = false;
	private boolean xxLoggingEnabled = false;
	private boolean disabled = false;
	/**
	 * readLog returns at most the last 72000 bytes of the log.
	 */
	private final int maxLogBytes = 72000;
	private boolean initialized = false;
	/**
	 * Package names read from the config file; getBlockStatus tests membership with contains, so
	 * entries must be strings equal to the queried package name.
	 */
	private java.util.ArrayList blockedApps = new java.util.ArrayList();
	/**
	 * Built on the first log call and reused afterwards for the Xposed log channel.
	 */
	private java.lang.String logPrefix = "";
	private android.content.pm.PackageManager packageManager = null;
	private android.app.ActivityManager activityManager = null;

	/**
	 * These caches also store empty strings for failed lookups, so a failure is not retried, and
	 * no entry is ever removed.
	 */
	android.util.SparseArray uidNames = new android.util.SparseArray();
	java.util.HashMap packageLabels = new java.util.HashMap();

	private void loadSettings(final de.robv.android.xposed.XSharedPreferences preferences) {
		loggingEnabled = preferences.getBoolean("settings__loggingAD", false);
		xxLoggingEnabled = preferences.getBoolean("settings__loggingXX", false);
		disabled = preferences.getBoolean("settings__disable", false);

	}

	/**
	 * Each line goes to logcat twice, once under its own tag and once with a padded prefix under
	 * the Xposed tag, and is then appended with its timestamp to the log file. Newlines become
	 * [BR], so one message stays one line.
	 */
	private void log(final java.lang.String timestamp, final java.lang.String line) {
		final java.lang.String entry = line.replace("\n", "[BR]");
		Log.println(Log.INFO, "OwnOrientation", entry);
		// The loop pads the prefix until it is longer than 17 characters; the starting text is
		// already 18 characters, so no spaces get added.
		if (logPrefix.length() <= 0) {
			logPrefix = "[OwnOrientation]  ";
			while (logPrefix.length() <= 17) {
				logPrefix += " ";
			}
		}
		Log.println(Log.INFO, "Xposed", logPrefix + entry);
		appendToLogFile(timestamp + "  " + entry);
	}

	private boolean isSessionValid(final long session) {
		return session == ServiceBootstrap.sessionId;
	}

	/**
	 * Creates the file when forced or missing, clearing read and write permission for everyone
	 * before granting both to the owner only. It then opens a writer through SELinuxState and
	 * stores it in ServiceBootstrap.logWriter. Returns false on any failure.
	 */
	private boolean openLogWriter(final java.lang.String fileName, final java.lang.Boolean force) {
		boolean returnValue = true;
		synchronized (ServiceBootstrap.lock) {
			try {
				final java.io.File file = new java.io.File(fileName);
				if ((force) || (!file.exists())) {
					file.createNewFile();
					file.setReadable(false, false);
					file.setWritable(false, false);
					file.setReadable(true, true);
					file.setWritable(true, true);
				}
				ServiceBootstrap.logWriter = new SELinuxState(ServiceBootstrap.classLoader).openPrintWriter(fileName, true, true);
			} catch (Throwable e) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Returns false when the writer is still null or println throws; PrintWriter reports its own
	 * I/O errors through checkError rather than by throwing.
	 */
	private boolean writeLine(final java.lang.String line) {
		boolean returnValue = true;
		synchronized (ServiceBootstrap.lock) {
			try {
				ServiceBootstrap.logWriter.println(line);
			} catch (Throwable e) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Opens the writer lazily: the first write fails on a null writer, the file is opened without
	 * forcing, and the line is written again. If the second attempt fails too, the line is
	 * dropped.
	 */
	private void appendToLogFile(final java.lang.String line) {
		if (!writeLine(line)) {
			if (openLogWriter(ServiceBootstrap.logFile, false)) {
				writeLine(line);
			}
		}
	}

	/**
	 * Hashes the first signing certificate of ServiceBootstrap.packageName with SHA-1, renders it
	 * as lowercase hex and reverses the whole string. Returns empty when there are no signatures
	 * and null when the lookup or digest throws.
	 */
	private java.lang.String getSignatureHash() {
		final java.lang.StringBuilder builder = new java.lang.StringBuilder();
		try {
			final android.content.pm.PackageInfo packageInfo = getPackageManager().getPackageInfo(ServiceBootstrap.packageName,
					android.content.pm.PackageManager.GET_SIGNATURES);
			if ((packageInfo.signatures != null) && (packageInfo.signatures.length > 0)) {
				final byte[] digest = java.security.MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
				for (int i = 0; i < digest.length; i++) {
					// OR-ing with 0x100 keeps the leading zero: byte 0x0a gives "10a", and
					// substring(1, 3) yields "0a".
					final java.lang.String a = java.lang.Integer.toHexString(0x100 | (digest[i] & 0xFF));
					builder.append(a.substring(1, 3).toLowerCase());
				}
			} else {
				return "";
			}
		} catch (Throwable e) {
		}
		return (builder.length() > 0 ? builder.reverse().toString() : null);
	}

	/**
	 * Cuts at the first colon, so "com.example:remote" becomes "com.example"; a name without a
	 * colon, or null, passes through unchanged.
	 */
	private java.lang.String stripProcessSuffix(java.lang.String processName) {
		if (processName == null) {
			processName = null;
		} else {
			final int i = processName.indexOf(":");
			if (i >= 0) {
				processName = processName.substring(0, i);
			}
		}
		return processName;
	}

	/**
	 * A null hash leaves both flags false and returns true, so the check passes for now and runs
	 * again next time. An empty or different hash fixes the result at invalid for the life of this
	 * object.
	 */
	private boolean checkSignature() {
		boolean returnValue = true;
		if (!signatureValid) {
			if (signatureInvalid) {
				returnValue = false;
			} else {
				final java.lang.String hash = getSignatureHash();
				if (hash != null) {
					if (hash.equals("333bc2dfd365e0d417c370199d6acf395924ff83")) {
						signatureValid = true;
					} else {
						signatureInvalid = true;
					}
					returnValue = (signatureInvalid ? false : true);
				}
			}
		}
		return returnValue;
	}

	/**
	 * Reads one serialized ArrayList from the config file. On failure the previous list is kept,
	 * because the assignment happens only after readObject succeeds; a null result is replaced
	 * with an empty list. The later close calls run even when a stream is null, and their
	 * exceptions are swallowed.
	 */
	private void loadBlockedApps() {
		java.io.InputStream file = null;
		java.io.ObjectInputStream oin = null;
		try {
			file = new SELinuxState(ServiceBootstrap.classLoader).openBufferedInput(ServiceBootstrap.configFilePrefix + "config");
			oin = new java.io.ObjectInputStream(file);
			blockedApps = (java.util.ArrayList) oin.readObject();
			oin.close();
		} catch (java.lang.Exception e) {
		}
		try {
			oin.close();
		} catch (java.lang.Exception e) {
		}
		try {
			file.close();
		} catch (java.lang.Exception e) {
		}
		if (blockedApps == null) {
			blockedApps = new java.util.ArrayList();
		}
	}

	/**
	 * Calls a static method of a class, then reads a field from the object it returns, all named
	 * by ServiceBootstrap constants, and caches the result in ServiceBootstrap.context. On failure
	 * it returns null and tries again on the next call.
	 */
	private android.content.Context getContext() {
		if (ServiceBootstrap.context == null) {
			try {
				final java.lang.Class<?> holderClass = java.lang.Class.forName(ServiceBootstrap.contextHolderClassName);
				final java.lang.reflect.Method method = holderClass.getMethod(ServiceBootstrap.instanceMethodName);
				method.setAccessible(true);
				final java.lang.Object holder = method.invoke(null);
				final java.lang.reflect.Field field = holderClass.getDeclaredField(ServiceBootstrap.contextFieldName);
				field.setAccessible(true);
				ServiceBootstrap.context = (android.content.Context) field.get(holder);
			} catch (Throwable e) {
			}
		}
		return ServiceBootstrap.context;
	}

	/**
	 * Throws NullPointerException when no context can be obtained, and keeps no cached value in
	 * that case.
	 */
	private android.content.pm.PackageManager getPackageManager() {
		if (packageManager != null) {
			return packageManager;
		}
		final android.content.Context context = getContext();
		packageManager = context.getPackageManager();
		return packageManager;
	}

	private android.app.ActivityManager getActivityManager() {
		if (activityManager != null) {
			return activityManager;
		}
		final android.content.Context context = getContext();
		activityManager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		return activityManager;
	}

	// a non-zero result means the app gets blocked
	@Override
	public int getBlockStatus(final long session, final java.lang.String packageName) {
		// Checked in this order: 1 for a session other than ServiceBootstrap.sessionId, 2 for a
		// package on the blocked list, 3 when the signature check fails, otherwise 0.
		if (!isSessionValid(session)) {
			return 1;
		}
		if (blockedApps.contains(packageName)) {
			return 2;
		}
		if (!checkSignature()) {
			return 3;
		}
		return 0;
	}

	@Override
	public void setLevel(final int level) {
		// Only the first call rotates the log and writes the "initialized" marker; isInitialized
		// reports true from then on.
		if (!initialized) {
			LogRotator.rotateLog("OwnOrientation");
			appendToLogFile(AppUtils.currentTimestamp() + "  " + "initialized");
		}
		initialized = true;
		// The preferences are read again on every call, so each reload sees the latest values
		// saved by the settings screen.
		final de.robv.android.xposed.XSharedPreferences preferences = new de.robv.android.xposed.XSharedPreferences(AppConstants.packageName, AppConstants.prefsName);
		// Logging of reloads needs level 0 with the logBL preference, or the logService flag. Level
		// 1 reloads settings only, level 2 reloads the blocked list only, and level 0 reloads
		// both.
		final boolean loggingEnabled = ((level == 0) && preferences.getBoolean("settings__logBL", false)) || AppConstants.logService;
		if ((level == 0) || (level == 1)) {
			loadSettings(preferences);
			if (loggingEnabled) {
				log(AppUtils.currentTimestamp(), "Loaded preferences");
			}
		}
		if ((level == 0) || (level == 2)) {
			loadBlockedApps();
			if (loggingEnabled) {
				log(AppUtils.currentTimestamp(), "Loaded blocked apps: " + blockedApps.size());
			}
		}
	}

	@Override
	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	@Override
	public long getLogSize() {
		long returnValue;
		try {
			final java.io.File file = new java.io.File(ServiceBootstrap.logFile);
			// Returns the log size in bytes. It returns -1 if the file is missing and -2 on error.
			returnValue = (file.exists() ? file.length() : -1);
		} catch (Exception e) {
			returnValue = -2;
		}
		return returnValue;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void clearLog() {
		java.io.FileOutputStream file = null;
		java.io.OutputStreamWriter osw = null;
		try {
			file = new java.io.FileOutputStream(ServiceBootstrap.logFile);
			osw = new java.io.OutputStreamWriter(file);
			osw.write("");
		} catch (java.lang.Throwable th) {
		}
		try {
			osw.close();
		} catch (java.lang.Throwable th) {
		}
		try {
			file.close();
		} catch (java.lang.Throwable th) {
		}
	}

	@Override
	public void writeLog(final java.lang.String line) {
		log(AppUtils.currentTimestamp(), line);
	}

	@Override
	public byte[] readLog() {
		byte[] blob = null;
		java.io.RandomAccessFile ra = null;
		try {
			ra = new java.io.RandomAccessFile(ServiceBootstrap.logFile, "r");
			// Example: a 100000-byte log seeks to 28000 and returns the last 72000 bytes, while a
			// 500-byte log is read whole. Returns null if the file cannot be opened or read.
			final long size = ra.length();
			int blobSize;
			if (size > maxLogBytes) {
				ra.seek(size - maxLogBytes);
				blobSize = maxLogBytes;
			} else {
				blobSize = (int) size;
			}
			blob = new byte[blobSize];
			ra.readFully(blob, 0, blobSize);
		} catch (java.lang.Exception e) {
		}
		try {
			ra.close();
		} catch (java.lang.Exception e) {
		}
		return blob;
	}

	@Override
	public boolean isXxLoggingEnabled() {
		return xxLoggingEnabled;
	}

	@Override
	public java.lang.String getNameForUid(final int uid) {
		// A cached empty string marks an earlier failed lookup and is returned without trying
		// again.
		java.lang.String name = (java.lang.String) uidNames.get(uid);
		if (name == null) {
			try {
				name = stripProcessSuffix(getPackageManager().getNameForUid(uid));
			} catch (java.lang.Throwable e) {
			}
			if (name == null) {
				name = "";
			}
			uidNames.put(uid, name);
		}
		return name;
	}

	@Override
	public java.lang.String getProcessName(final int pid) {
		java.lang.String name = null;
		final android.app.ActivityManager am = getActivityManager();
		// Scans every running process and keeps the last match, with any colon suffix removed;
		// returns an empty string when no pid matches.
		for (final android.app.ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process == null) {
				continue;
			}
			try {
				if (process.pid == pid) {
					name = stripProcessSuffix(process.processName);
				}
			} catch (Throwable e) {
			}
		}
		if (name != null) {
			return name;
		}
		return "";
	}

	@Override
	public java.lang.String getAppLabel(final java.lang.String packageName) {
		java.lang.String appLabel;
		// Labels are cached under the name as given, but looked up with any colon suffix removed.
		// A failure caches an empty string, which the hooks treat as having no label and fall back
		// to the package name.
		if (packageName == null) {
			appLabel = "";
		} else {
			appLabel = (java.lang.String) packageLabels.get(packageName);
			if (appLabel == null) {
				final android.content.pm.PackageManager pm = getPackageManager();
				try {
					appLabel = pm.getApplicationLabel(pm.getApplicationInfo(stripProcessSuffix(packageName), 0)).toString().trim();
				} catch (java.lang.Throwable e) {
				}
				if (appLabel == null) {
					appLabel = "";
				}
				packageLabels.put(packageName, appLabel);
			}
		}
		return appLabel;
	}

	@Override
	public boolean isDisabled() {
		return disabled;
	}
}
