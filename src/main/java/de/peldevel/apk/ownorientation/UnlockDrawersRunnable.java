/*
 * Counterpart of LockDrawersOpenRunnable: when run it closes the drawers and then sets
 * LOCK_MODE_UNLOCKED on the left and right list drawers so swiping works again.
 */
package de.peldevel.apk.ownorientation;

import android.support.v4.widget.DrawerLayout;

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
		main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, main.rightDrawerList);
	}
}
