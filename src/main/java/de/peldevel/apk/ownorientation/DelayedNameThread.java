package de.peldevel.apk.ownorientation;

/**
 * Runs verifyPackage for one name off the UI thread.
 */
class DelayedNameThread extends Thread {

	private final String name;
	final Main activity;

	DelayedNameThread(final Main activity, final String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void run() {
		activity.verifyPackage(name);
	}
}
