package de.peldevel.apk.ownorientation;

/**
 * Closes the drawers if either side is open, otherwise opens the side with value 3.
 */
class DrawerToggleRunnable implements Runnable {

	final Main main;

	DrawerToggleRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// open or close the list/drawer
		if (main.drawerLayout.isDrawerOpen(3) || main.drawerLayout.isDrawerOpen(5)) {
			main.drawerLayout.closeDrawers();
		} else {
			main.drawerLayout.openDrawer(3);
		}
	}
}
