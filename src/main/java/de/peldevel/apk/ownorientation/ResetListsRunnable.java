package de.peldevel.apk.ownorientation;

/**
 * Closes the drawers, then applies mode 0 to both lists.
 */
class ResetListsRunnable implements Runnable {

	final Main main;

	ResetListsRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.drawerLayout.closeDrawers();
		main.drawerLayout.setDrawerLockMode(0, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(0, main.rightDrawerList);
	}
}
