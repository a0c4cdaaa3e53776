package de.peldevel.apk.ownorientation;

/**
 * Locks both drawers open (tablet landscape).
 */
class LockDrawersOpenRunnable implements Runnable {

	final Main main;

	LockDrawersOpenRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.drawerLayout.setDrawerLockMode(2, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(2, main.rightDrawerList);
	}
}
