package de.peldevel.apk.ownorientation;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.resources.ui.OrientationUtil;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

/**
 * Both drawer lists keep the same checked position; the action comes from menuIds.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final Main main;

	DrawerItemClickListener(final Main main) {
		this.main = main;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		VibrationDefaults.applyDefaults(Main.appContext);
		main.leftDrawerList.setItemChecked(position, true);
		main.rightDrawerList.setItemChecked(position, true);
		int action = -1;
		try {
			// Positions are offset by one; position 0 or one past the array gives -1, so no action
			// runs.
			action = main.menuIds[position - 1];
		} catch (final Exception ignore) {
		}
		switch (action) {
			case 1:
				main.openSelected();
				break;
			case 2: {
				main.showHelpDialog(true);
				break;
			}
			case 3:
				main.openLogfile();
				break;
			case 4:
				main.openSettings();
				break;
			case 5:
				main.showReloadDialog();
				break;
			case 6:
				main.openAbout();
				break;
			case 7:
				main.showCloseDialog();
				break;
		}
		// Except on tablets in landscape, the drawer closes after 250 ms so the click feedback can
		// be seen.
		if (!OrientationUtil.isTabletLandscape(Main.appContext)) {
			new Handler().postDelayed(new DrawerCloseRunnable(this), 250L);
		}
	}
}
