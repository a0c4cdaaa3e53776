/*
 * Handles a click on the search view's clear control. It hides the keyboard, then either empties
 * the search text or, if the text is already empty, vibrates. Afterwards it collapses the search
 * item and gives focus back to the field.
 */
package de.peldevel.apk.ownorientation;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;

class SearchClearListener implements View.OnClickListener {

  private final MenuItem searchItem;

  final Main owner;

  SearchClearListener(Main owner, MenuItem searchItem) {
    this.owner = owner;
    this.searchItem = searchItem;
  }

  public void onClick(View v) {

    try {

      InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
      // With no focused view, getCurrentFocus returns null and the call throws. The catch skips
      // hiding the keyboard.
      imm.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 0);

    } catch (Throwable t) {
      // silent
    }

    if (owner.searchField.getText().length() > 0) {
      owner.searchField.setText("");
    } else {
      VibrationDefaults.applyDefaults(Main.appContext);
    }

    try {
      // Collapsing is attempted whether or not the text was cleared. A failure is ignored so focus
      // is still requested.
      MenuItemCompat.collapseActionView(searchItem);
    } catch (Throwable t) {
      // silent
    }

    owner.searchField.requestFocus();

  }

  }
