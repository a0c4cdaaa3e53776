/*
 * Handles the search field's clear button: it hides the keyboard, empties the field or, if it is
 * already empty, only gives the vibration feedback, and hides the cursor.
 */
package de.peldevel.apk.ownorientation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class ClearSearchClickListener implements View.OnClickListener {

    final Main main;
    private final EditText searchField;

    ClearSearchClickListener(Main main, EditText searchField) {
        this.main = main;
        this.searchField = searchField;
    }

    @Override
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager)
                    main.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when nothing has focus; that error is swallowed.
            imm.hideSoftInputFromWindow(main.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable ignored) {
        }
        if (searchField.getText().length() > 0) {
            // Emptying the text notifies the field's text watchers.
            searchField.setText("");
        } else {
            VibrationDefaults.applyDefaults(Main.appContext);
        }
        searchField.setCursorVisible(false);
    }
}
