/*
 * Links the search field to the app list adapter. After each edit it vibrates, then filters the
 * current adapter by the field's text and notifies the list. Nothing is filtered while no adapter
 * exists.
 */
package de.peldevel.apk.ownorientation;

import android.text.Editable;
import android.text.TextWatcher;

import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;

import java.util.Locale;

/**
 * Refilters the app list on every change of the action bar's search text, lower-cased.
 */
class ActionSearchTextWatcher implements TextWatcher {

  final Main owner;

  ActionSearchTextWatcher(Main owner) {
    this.owner = owner;
  }

  public void afterTextChanged(Editable s) {
    VibrationDefaults.applyDefaults(Main.appContext);
    // A null adapter skips both filtering and the redraw, but the vibration above still happens.
    AppListAdapter adapter = (AppListAdapter) owner.currentListAdapter();

    if (adapter != null) {
      // The text is read from owner.searchField rather than from s. It is lower-cased here in the
      // default locale, then lower-cased again in the English locale inside filter.
      adapter.filter(owner.searchField.getText().toString().toLowerCase(Locale.getDefault()));
      // The list must be notified because getCount reads the filtered buffer that filter has just
      // rebuilt.
      adapter.notifyDataSetChanged();
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
  
  
}
