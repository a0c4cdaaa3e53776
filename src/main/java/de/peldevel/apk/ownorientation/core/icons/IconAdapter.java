/*
 * List adapter for the icon chooser. It inflates one row layout per visible item and fills it from
 * the IconEntry objects in the list it was given. Rows are recycled through IconViewHolder tags,
 * so findViewById runs only when a row is first inflated.
 */
package de.peldevel.apk.ownorientation.core.icons;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.peldevel.apk.ownorientation.R;

import java.util.ArrayList;

public class IconAdapter extends ArrayAdapter {

    // state
    int layoutRes;
    /**
     * Must be an Activity, because getView casts it to obtain a LayoutInflater.
     */
    Context context;
    ArrayList items = null;


    public IconAdapter(Context context, int layoutRes, ArrayList entries) {
        super(context, layoutRes, entries);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = entries;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (IconViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutRes, parent, false);
            viewHolder = new IconViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icn);
            viewHolder.label = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(viewHolder);
        }
        // The icon and label are set on every call, recycled rows included, so a reused row never
        // keeps the previous item's content.
        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(((IconEntry) items.get(position)).iconRes));
        // The first entry is labelled with the app_name string resource instead of its stored
        // name.
        if (position == 0) {
            viewHolder.label.setText(context.getString(R.string.app_name));
        } else {
            viewHolder.label.setText(((IconEntry) items.get(position)).name);
        }
        return convertView;
    }

}
