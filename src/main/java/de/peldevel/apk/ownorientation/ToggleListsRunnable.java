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
		main.drawerLayout.a(2, main.drawerList);
		main.drawerLayout.a(2, main.secondDrawerList);
	}
}
