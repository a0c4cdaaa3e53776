/*
 * Caches one row's looked-up views so recycled rows skip findViewById.
 */
package de.peldevel.apk.ownorientation.a;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
  ImageView icon, cameraIcon;
  TextView label;
}
