/*
 * Action bar drawer toggle for Main that, on every open or close, sets firstMenuPrepare and asks
 * Main to rebuild its options menu through the reflected invalidateOptionsMethod. Opening a drawer
 * also resets the search: a non-empty search field is cleared, otherwise the current app list's
 * filter is reset with null.
 */
package de.peldevel.apk.ownorientation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import de.peldevel.apk.ownorientation.a.AppListAdapter;

class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

	final Main main;

	MainDrawerToggle(final Main main, final Activity activity, final DrawerLayout drawerLayout,
					 final int openDescription, final int closeDescription) {
		super(activity, drawerLayout, openDescription, closeDescription);
		this.main = main;
	}

	@Override
	public void onDrawerOpened(final View drawerView) {
		super.onDrawerOpened(drawerView);
		main.firstMenuPrepare = true;
		try {
			// Any failure of the reflective call is swallowed, so the menu is simply not rebuilt
			// and the drawer still opens.
			main.invalidateOptionsMethod.invoke(main);
		} catch (final Throwable ignore) {
		}
		final EditText et = (EditText) main.findViewById(R.id.search_edittext);
		if (et.getText().length() > 0) {
			et.setText("");
		} else {
			// The cast assumes the current list adapter is an AppListAdapter; a null adapter is
			// skipped.
			final AppListAdapter appListAdapter = (AppListAdapter) main.currentListAdapter();
			if (appListAdapter != null) {
				appListAdapter.filter(null);
			}
		}
	}

	@Override
	public void onDrawerClosed(final View view) {
		super.onDrawerClosed(view);
		main.firstMenuPrepare = true;
		try {
			main.invalidateOptionsMethod.invoke(main);
		} catch (final Throwable ignore) {
		}
	}


}
