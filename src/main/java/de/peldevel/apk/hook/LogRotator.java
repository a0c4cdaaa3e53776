package de.peldevel.apk.hook;

import java.io.File;

/**
 * Keeps one earlier log beside the current one.
 */
public class LogRotator {

	/**
	 * Moves NAME.log in SystemPaths.dataDir to NAME.log.old, replacing the older one, so the log
	 * that follows starts empty.
	 */
	public static void rotateLog(final String name) {
		// Example: name "x" gives x.log and x.log.old in the system data folder.
		final File log = new File(SystemPaths.dataDir, name + ".log");
		final File old = new File(SystemPaths.dataDir, name + ".log.old");
		if (log.exists()) {
			// The old copy is deleted first, since renameTo may fail while its target exists.
			// Without NAME.log nothing changes.
			old.delete();
			log.renameTo(old);
		}
	}
}
