/*
 * An ArrayAdapter over labels whose getView inflates the item layout, finds android.R.id.text1,
 * and caches it in a ViewHolder stored as the row's tag. Each row shows labels[position] with
 * icons[position] as a compound drawable on the chosen side, with matching gravity. The two arrays
 * are read by the same position, so icons must be at least as long as labels.
 */
package de.peldevel.apk.resources.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter that shows each label with an icon on its left or right side.
 */
public class IconListAdapter extends ArrayAdapter<String> {

  public IconListAdapter(Activity activity, int itemLayoutId, String[]items, int[]icons, boolean iconAtLeft) {
    // Passing items to super makes the row count follow the length of the label array.
    super(activity, itemLayoutId, items);
    this.activity = activity;
    layoutId = itemLayoutId;
    labels = items;
    this.icons = icons;
    iconOnLeft = iconAtLeft;
  }

  Activity activity = null;
  int layoutId = 0;
  String[] labels = null;
  int[] icons = null;
  boolean iconOnLeft = true;

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated only when no recycled view is given. The layout must contain a
    // TextView with the id text1, or setText below throws.
    if ((view == null)){
    	holder = new ViewHolder();
        view  = activity.getLayoutInflater().inflate(layoutId, parent, false);
        holder.textView = (TextView) view.findViewById(android.R.id.text1);

        view.setTag(holder);
    }
    else {
        holder = (ViewHolder)view.getTag();
    }
    
    
    holder.textView.setText(labels[position]);
    if (iconOnLeft)
      holder.textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
    else
      holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icons[position], 0);
    // Puts 25 pixels between the icon and the text.
    holder.textView.setCompoundDrawablePadding(25);
    if (iconOnLeft)
      holder.textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    else
      holder.textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

    return view;
  }
}
