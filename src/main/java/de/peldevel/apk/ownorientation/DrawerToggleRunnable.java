package de.peldevel.apk.ownorientation;

import android.view.Gravity;

/**
 * Closes the drawers if either side is open, otherwise opens the left one.
 */
class DrawerToggleRunnable implements Runnable {

	final Main main;

	DrawerToggleRunnable(final Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// open or close the list/drawer
		if (main.drawerLayout.isDrawerOpen(Gravity.LEFT) || main.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			main.drawerLayout.closeDrawers();
		} else {
			main.drawerLayout.openDrawer(Gravity.LEFT);
		}
	}
}
