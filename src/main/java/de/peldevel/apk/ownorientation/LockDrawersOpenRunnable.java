/*
 * When run, sets LOCK_MODE_LOCKED_OPEN on the drawers holding the left and right lists, so neither
 * can be swiped closed; UnlockDrawersRunnable reverses this.
 */
package de.peldevel.apk.ownorientation;

import android.support.v4.widget.DrawerLayout;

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
		main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, main.leftDrawerList);
		main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, main.rightDrawerList);
	}
}
