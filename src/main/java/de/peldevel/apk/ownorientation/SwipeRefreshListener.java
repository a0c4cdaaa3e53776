/*
 * Pull-to-refresh handler for the Logfile screen: it stops the spinner at once and posts a
 * LogReloadRunnable with zero delay, so the reload runs on a later pass of the current looper.
 */
package de.peldevel.apk.ownorientation;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final Logfile logfile;
	private final SwipeRefreshLayout layout;

	SwipeRefreshListener(final Logfile logfile, final SwipeRefreshLayout swipeRefresh) {
		this.logfile = logfile;
		this.layout = swipeRefresh;
	}

	@Override
	public void onRefresh() {
		layout.setRefreshing(false);
		new Handler().postDelayed(new LogReloadRunnable(this), 0);
	}


}
