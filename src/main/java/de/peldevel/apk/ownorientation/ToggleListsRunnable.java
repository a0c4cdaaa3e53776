package de.peldevel.apk.ownorientation;

/**
 * Applies mode 2 to both drawer lists.
 */
class ToggleListsRunnable implements Runnable {

	final Main main;

	ToggleListsRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.drawerLayout.setDrawerLockMode(2, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(2, main.rightDrawerList);
	}
}
