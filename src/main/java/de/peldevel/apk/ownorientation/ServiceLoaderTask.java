/*
 * Runs one service lookup through RemoteServiceLoader on a background thread, discarding both the
 * result and any error.
 */
package de.peldevel.apk.ownorientation;

class ServiceLoaderTask implements Runnable {
	@Override
	public void run() {
		try {
			RemoteServiceLoader.getService();
		} catch (Throwable e) {
		}
	}
}
