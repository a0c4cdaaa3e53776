package de.peldevel.apk.ownorientation;

/**
 * Runs restartWithRoot for one name off the UI thread.
 */
class RestartThread extends Thread {

	private final String name;
	final Main activity;

	RestartThread(final Main activity, final String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void run() {
		// This runs outside the UI thread, so anything restartWithRoot does to views must be
		// posted back.
		activity.restartWithRoot(name);
	}
}
