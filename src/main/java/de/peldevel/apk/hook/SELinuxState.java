package de.peldevel.apk.hook;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

/**
 * File access for the hooked process, which runs in the system's security context.
 */
public class SELinuxState {

	/**
	 * @param classLoader the hooked process's class loader; plain file access needs nothing from it
	 */
	public SELinuxState(final ClassLoader classLoader) {
	}

	public PrintWriter openPrintWriter(final String fileName, final boolean append, final boolean autoFlush) throws IOException {
		// append false empties the file first. autoFlush true flushes on each println.
		return new PrintWriter(new FileWriter(fileName, append), autoFlush);
	}

	public InputStream openBufferedInput(final String fileName) throws IOException {
		// The caller must close the stream. A missing file throws FileNotFoundException here.
		return new BufferedInputStream(new FileInputStream(fileName));
	}
}
