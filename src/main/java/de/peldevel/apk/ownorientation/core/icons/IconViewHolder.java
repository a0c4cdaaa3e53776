/*
 * Caches one row's icon and label views. IconAdapter stores it as the row view's tag.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder {

    ImageView icon;
    TextView label;

}
