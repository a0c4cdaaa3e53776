package de.peldevel.apk.ownorientation;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.resources.ui.OrientationUtil;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Both drawer lists keep the same checked position; the action comes from drawerActions.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final Main main;

	DrawerItemClickListener(final Main main) {
		this.main = main;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		VibrationDefaults.applyDefaults(Main.appContext);
		main.drawerList.setItemChecked(position, true);
		main.secondDrawerList.setItemChecked(position, true);
		int action = -1;
		try {
			// Positions are offset by one; position 0 or one past the array gives -1, so no action
			// runs.
			action = main.drawerActions[position - 1];
		} catch (final Exception ignore) {
		}
		switch (action) {
			case 1:
				main.revertSingleChanges();
				break;
			case 2: {
				main.clearCache(true);
				break;
			}
			case 3:
				main.revertAllChanges();
				break;
			case 4:
				main.restartBoot();
				break;
			case 5:
				main.killMediaserver();
				break;
			case 6:
				main.revertCacheAll();
				break;
			case 7:
				main.removeAllCaches();
				break;
		}
		// Except on tablets in portrait, the drawer closes after 250 ms so the click feedback can
		// be seen.
		if (!OrientationUtil.isTabletPortrait(Main.appContext)) {
			new Handler().postDelayed(new DrawerCloseRunnable(this), 250L);
		}
	}
}
