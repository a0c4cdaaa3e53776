/*
 * Makes the search field's cursor visible on a tap; ClearSearchClickListener and SearchTextWatcher
 * also change this visibility.
 */
package de.peldevel.apk.ownorientation;

import android.view.View;
import android.widget.EditText;

class ShowCursorClickListener implements View.OnClickListener {

    final Main main;
    private final EditText searchField;

    ShowCursorClickListener(Main main, EditText searchField) {
        this.main = main;
        this.searchField = searchField;
    }

    @Override
    public void onClick(View v) {
        searchField.setCursorVisible(true);
    }
}
