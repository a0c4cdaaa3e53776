/*
 * Caches the TextView of a list row, stored as the row's tag.
 */
package de.peldevel.apk.resources.ui;

import android.widget.TextView;

class ViewHolder {
  TextView textView;
}
