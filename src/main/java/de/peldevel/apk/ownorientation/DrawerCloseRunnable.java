/*
 * When run, closes every open drawer of Main's drawer layout; DrawerItemClickListener posts it
 * with a delay after an item click.
 */
package de.peldevel.apk.ownorientation;

class DrawerCloseRunnable implements Runnable {

	final DrawerItemClickListener listener;

	DrawerCloseRunnable(final DrawerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.main.drawerLayout.closeDrawers();
	}
}
