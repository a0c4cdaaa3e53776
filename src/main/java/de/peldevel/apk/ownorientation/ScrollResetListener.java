/*
 * Forgets the marked row as soon as the user scrolls the list.
 */
package de.peldevel.apk.ownorientation;

import android.widget.AbsListView;

import de.peldevel.apk.ownorientation.core.AppConstants;

class ScrollResetListener implements AbsListView.OnScrollListener {
    final AppLoadTask task;

    ScrollResetListener(AppLoadTask appLoadTask) {
        task = appLoadTask;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Every scroll state change, even back to idle, sets the row index that showApps stored to
        // -1.
        AppConstants.index = -1;
    }
}
