/*
 * Backs the app list with a raw ArrayList of AppInfo but shows only the entries whose indexes
 * filter stores in the static IntBuffer. Every position the list asks for is therefore translated
 * through IntBuffer.get into an index of the full list. A first-letter section index is built
 * once, at construction, over the full list. Rows are drawn through recycled ViewHolders and, when
 * colored, tinted from AppConstants.entries and AppConstants.index.
 */
package de.peldevel.apk.ownorientation.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.peldevel.apk.ownorientation.Main;
import de.peldevel.apk.ownorientation.R;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.IntBuffer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

public class AppListAdapter extends ArrayAdapter implements SectionIndexer {

  /**
   * This is the full, unfiltered list, the same one handed to the superclass. Translated positions
   * index into it.
   */
  ArrayList items = null;

  Object[] sections;
  Context context;
  int layoutRes;
  boolean colored;
  /**
   * sectionPositions maps a section number to the offset of its first entry. positionSections maps
   * each full-list offset to its section number.
   */
  LinkedHashMap sectionPositions;
  LinkedHashMap positionSections;

  public AppListAdapter(Context context, int resource, ArrayList appList, boolean colored) {

    super(context, resource, appList);

    this.context = context;
    this.layoutRes = resource;
    this.items = appList;
    this.colored = colored;

    // initially show all entries
    filter((String) null);

    // filter runs before this but after items is assigned, since it reads this.items.size().
    buildSectionIndex(appList);
  }

  /**
   * For example, labels "Alpha", "Apple", "Beta" give sections [A, B], sectionPositions {0=0, 1=2}
   * and positionSections {0=0, 1=0, 2=1}. Offsets are full-list offsets, not filtered positions.
   */
  private void buildSectionIndex(ArrayList appList) {

    LinkedHashSet sections = new LinkedHashSet();
    sectionPositions = new LinkedHashMap();
    positionSections = new LinkedHashMap();

    int sectionNo = -1;

    for (int offset = 0; offset < appList.size(); offset++) {

      // Each label needs at least one character for substring. A letter that reappears later adds
      // no new section; its entries take the current section number.
      if (sections.add(((AppInfo) appList.get(offset)).label.substring(0, 1).toUpperCase(
          Locale.ENGLISH))) {
        sectionNo++;
        sectionPositions.put(sectionNo, offset);
      }

      positionSections.put(offset, sectionNo);

    }

    this.sections = sections.toArray();

  }

  // helper
  private void logDebug(String msg) {
    if (AppConstants.logMarks) {
      Log.v(context.getString(R.string.app_name), msg);
    }
  }

  /**
   * Converts a visible, filtered position into the full-list index before reading the item.
   */
  public AppInfo getItemAt(int position) {
    return (AppInfo) items.get(IntBuffer.get(position));
  }

  public void filter(String pattern) {

    synchronized (IntBuffer.lock) {

      // A pattern of only whitespace counts as no filter.
      if (pattern == null || pattern.trim().length() == 0) {

        IntBuffer.freezeAt(this.items.size());

      } else {

        // set vector size
        IntBuffer.reset(this.items.size());

        // set vector values
        String lowerPattern = pattern.toLowerCase(Locale.ENGLISH);

        for (int i = 0; i < this.items.size(); i++) {

          // This is a case-insensitive substring match on the label or the package name. For
          // example, pattern "CAM" matches the label "Camera" and the package name
          // "org.example.camtool".
          if (((AppInfo) this.items.get(i)).label.toLowerCase(Locale.ENGLISH).contains(lowerPattern)
              || ((AppInfo) this.items.get(i)).packageName.toLowerCase(Locale.ENGLISH).contains(
                  lowerPattern)) {
            IntBuffer.add(i); // position
          }
        }

      }
    }
  }

  @Override
  public int getCount() {
    // The count is the number of filtered indexes, not items.size().
    return IntBuffer.size();
  }

  @Override
  public Object getItem(int position) {
    return getItemAt(position); // translate position
  }

  @Override
  public long getItemId(int position) {
    return IntBuffer.get(position);
  }

  @Override
  public int getPositionForSection(int section) {

    // MAGIC NUMBER
    section -= 2;
    // For example, section 3 becomes 1, and sections 0 to 2 all become 0.
    if (section < 0) {
      section = 0;
    }

    return (Integer) this.sectionPositions.get(section);

  }

  @Override
  public int getSectionForPosition(int position) {

    int section = 0;
    try {
      // An offset absent from the map unboxes null and throws, so the catch returns 0.
      return (Integer) this.positionSections.get(position);
    } catch (Exception e) {
      return section;
    }

  }

  @Override
  public Object[] getSections() {
    return sections;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // rePos is the full-list index used for both the data and the colouring below.
    int rePos = IntBuffer.get(position);

    View v = null;
    ViewHolder holder = null;

    if (convertView == null) {

      // The context must be an Activity for this cast and for getLayoutInflater.
      v = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);

      // init viewholder
      holder = new ViewHolder();

      holder.icon = (ImageView) v.findViewById(R.id.icn);
      holder.label = (TextView) v.findViewById(R.id.txt);
      holder.cameraIcon = (ImageView) v.findViewById(R.id.sys);

      v.setTag(holder);

    } else {

      v = convertView;
      holder = (ViewHolder) convertView.getTag();

    }

    holder.icon.setImageDrawable(((AppInfo) items.get(rePos)).icon);
    holder.label.setText(((AppInfo) items.get(rePos)).label);

    holder.cameraIcon.setImageDrawable(((AppInfo) items.get(rePos)).usesCamera ? Main.cameraIcon
        : Main.emptyIcon);

    if (colored) {

      if (AppConstants.entries.contains(rePos)) {

        if (AppConstants.logChoices) {

          logDebug("[COLORED] marked p" + rePos + " (" + ((AppInfo) this.items.get(rePos)).label
              + ")");

        }

        v.setBackgroundColor(Color.RED);

      } else {

        v.setBackgroundColor(Color.TRANSPARENT);

      }

      // This check comes after the red or transparent choice, so the row at AppConstants.index
      // turns blue even when it is also in entries. A negative index marks no row.
      if (AppConstants.index >= 0) {

        if (AppConstants.index == rePos) {

          logDebug("[INITIAL] marked r" + rePos);

          v.setBackgroundColor(Color.BLUE);

        }

      }

    }

    return v;

  }

  

}
