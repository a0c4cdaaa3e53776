package de.peldevel.apk.hook;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the system server's process.
 */
public class SystemPaths {

	/** The system's own data folder, which the system server may write to. */
	public static final String dataDir = Environment.getDataDirectory() + File.separator + "system";
}
