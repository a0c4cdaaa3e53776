/*
 * Lists the apps whose indices are stored in AppConstants.entries. refreshList sorts that shared
 * list in place, looks up each index in Main.appList, and sets a new AppListAdapter over the
 * result. listView must be assigned in onCreate before refreshList runs, because refreshList reads
 * its count. Tapping an item is handled by DeleteClickListener.
 */
package de.peldevel.apk.ownorientation;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import de.peldevel.apk.ownorientation.a.AppInfo;
import de.peldevel.apk.ownorientation.a.AppListAdapter;
import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

import java.util.ArrayList;
import java.util.Collections;

public class Selected extends ListActivity{

  ListView listView = null;
  /**
   * Selected only when the list is not empty and the value is at least 0. It defaults to 0, the
   * first row.
   */
  int scrollPosition = 0;

  ArrayList items = new ArrayList();

  Context context = this;


  final void refreshList() {

      // Sorts the shared static list in place, so other code that reads AppConstants.entries sees
      // the new order.
      Collections.sort(AppConstants.entries);
      items = new ArrayList();
      // Each entry is an index into Main.appList. For example, entries [5, 2] sort to [2, 5] and
      // give appList[2] then appList[5]. An index outside the list makes get throw.
      for (int i : (ArrayList<Integer>) AppConstants.entries)
          items.add((AppInfo) Main.appList.get(i));

      setListAdapter(new AppListAdapter(context, R.layout.main_items, items, false));

      if (listView.getCount() > 0)
          if (scrollPosition >= 0)
              listView.setSelection(scrollPosition);
  }


   @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
      super.onCreate(bundle);

      IconManager.applyActionBarIcon(this);

      setContentView(R.layout.selected);

      // ListActivity requires a ListView with the id android.R.id.list in the layout.
      listView = (ListView)findViewById(android.R.id.list);
      listView.setTextFilterEnabled(true);
      listView.setOnItemClickListener(new DeleteClickListener(this));

      refreshList();
    }

 @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      VibrationDefaults.applyDefaults(context);
      boolean consumed;
      switch (item.getItemId()) {

          case android.R.id.home:
              // app icon in action bar clicked; go up
              onBackPressed();
              consumed = true;
              break;
          default:
              consumed = super.onOptionsItemSelected(item);
      }
      return consumed;
  }
}
