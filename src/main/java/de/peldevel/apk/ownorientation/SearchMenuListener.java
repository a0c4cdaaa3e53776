/*
 * Ties the search field to its collapsible menu item: expanding focuses the field and shows the
 * keyboard, collapsing empties the field.
 */
package de.peldevel.apk.ownorientation;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {

    final Main main;

    SearchMenuListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        main.searchField.requestFocus();
        InputMethodManager imgr = (InputMethodManager)
                main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requested for the view that has focus after requestFocus, as an implicit request.
        imgr.showSoftInput(main.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (main.searchField.getText().length() > 0) {
            main.searchField.setText("");
        }
        // Returning true lets the collapse proceed.
        return true;
    }
}
