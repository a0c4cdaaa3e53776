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
		main.drawerLayout.b();
		main.drawerLayout.a(0, main.drawerList);
		main.drawerLayout.a(0, main.secondDrawerList);
	}
}
