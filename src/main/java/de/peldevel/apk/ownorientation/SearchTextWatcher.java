/*
 * Filters the app list each time the search text changes, using the adapter Main currently holds.
 */
package de.peldevel.apk.ownorientation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {

    final Main main;
    private final EditText searchField;

    SearchTextWatcher(Main main, EditText searchField) {
        this.main = main;
        this.searchField = searchField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        VibrationDefaults.applyDefaults(Main.appContext);
        searchField.setCursorVisible(true);
        AppListAdapter adapter = (AppListAdapter) main.currentListAdapter();
        // The check covers the time when no adapter is set.
        if (adapter != null) {
            // Lowercased with the default locale, matching the filter showApps applies after a
            // reload.
            adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
            // Makes the list redraw with the filtered rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
