package de.peldevel.apk.ownorientation;

/**
 * Closes the drawers, then unlocks both.
 */
class UnlockDrawersRunnable implements Runnable {

	final Main main;

	UnlockDrawersRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.drawerLayout.closeDrawers();
		main.drawerLayout.setDrawerLockMode(0, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(0, main.rightDrawerList);
	}
}
