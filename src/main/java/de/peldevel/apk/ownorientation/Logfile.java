/*
 * Shows a log kept by a service and offers reload, share and clear actions in the options menu.
 * onCreate sets the layout, stores context and the app name, wires swipe-to-refresh, then calls
 * startLoad, which replaces any previous LogLoadTask with a new one. Every service call goes
 * through getLogService, which fetches the service lazily and caches it in logService. Each
 * wrapper swallows exceptions and returns a fallback instead: a null stream, or -2 for the size.
 * Clearing checks the log size first and asks for confirmation only when the size is not negative.
 */
package de.peldevel.apk.ownorientation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;
import de.peldevel.apk.resources.ui.ShowAsActionCompat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Contains a menu, that allows to share or reset
 * the log file.
 */
public class Logfile extends Activity {

  /** Progress indicator, dismissed when leaving the activity. */
  ProgressDialog progressDialog = null;
  /**
   * Set to this in onCreate; shareLog, confirmClear and the vibration calls use it.
   */
  Context context = null;
  /**
   * Base name of the shared file. For example, the label "Orient" gives "Orient.log" in the cache
   * directory.
   */
  String appName = null;

  LogLoadTask loadTask = null;

  boolean loading = false;

  /**
   * Consecutive ids starting at Menu.FIRST. They are used as case labels in onOptionsItemSelected,
   * so they must stay final with constant initializers or that switch will not compile.
   */
  final int menuShare = Menu.FIRST;
  final int menuClear = Menu.FIRST + 1;
  final int menuReload = Menu.FIRST + 2;
  /**
   * Assigned when the menu is created, so they are null before onCreateOptionsMenu runs.
   */
  MenuItem shareItem = null;
  MenuItem clearItem = null;

  /** The first call to onPrepareOptionsMenu gives no feedback. */
  boolean skipFirstPrepare = true;

  final void dismissProgress() {
      try {
          // isShowing is checked first, and any exception from dismiss is swallowed. That lets
          // both onBackPressed and onDestroy call this method.
          if ((progressDialog != null) && progressDialog.isShowing())
              progressDialog.dismiss();
      } catch (Exception ex) {
      }
  }
  
  /**
   * Cancels a running load task and starts a new one.
   */
  final void startLoad() {

      if (!loading) {

          try {
              loading = false;
              // On the first call loadTask is still null, so cancel throws a NullPointerException,
              // which the catch absorbs before the new task is created.
              loadTask.cancel(true);
          } catch (Exception ex) {
          }

          loadTask = new LogLoadTask(this);
          // The task is started with an empty argument array.
          loadTask.execute(new Void[0]);
      }
  }

  private XserviceInterface logService = null;

  /**
   * @return The log content from the service, or null on failure.
   */
  final InputStream getLogStream() {

      ByteArrayInputStream stream = null;

      try {

          // If the service lookup failed, getLogService returns null and this call throws; the
          // catch then leaves stream null, as it does when readLog itself fails.
          stream = new ByteArrayInputStream(getLogService().readLog());
      }
      catch (Exception ex) {
      }

      return stream;
  }


  /**
   * @return The value reported by the service, or -2 on failure.
   */
  private long getLogSize() {

      try {

          // A null service makes this line throw, and that case is reported as -2 as well.
          return getLogService().getLogSize();

      }
      catch (Exception ex) {
          return -2;
      }
  }


  /**
   * Asks the service to clear the log.
   */
  final void clearLog() {
      try {

          // Every failure, including a missing service, is ignored, so callers get no signal that
          // the clear did not happen.
          getLogService().clearLog();

      }
      catch (Exception ex) {
          ;
      }
  }


  private void shareLog() {

      // getExternalCacheDir can return null when external storage is unavailable; in that case the
      // internal cache directory is used.
      final File cacheDir = (getExternalCacheDir() != null)? getExternalCacheDir() : getCacheDir();
      final String filePath = cacheDir.getAbsolutePath()+File.separator+appName+".log";

      InputStream fileContent = getLogStream();

      // Writes the log stream and the build info into the cache file before the share intent
      // points to it.
      AppUtils.copyStreamToFile(fileContent, filePath, AppUtils.getBuildInfo(context));

      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.setType("application/html");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
      // The chooser is titled with the app label.
      context.startActivity(Intent.createChooser(intent, context.getString(context.getApplicationInfo().labelRes)));
  }


  protected void initViews() {
      // Called from onCreate after setContentView, so the view lookup in setupRefresh can find the
      // layout.
      setupRefresh();
  }

  private void confirmClear() {

      try {

          // A negative result, -1 for a missing log or -2 from a failure, means no dialog is
          // shown.
          long size = getLogSize();
          if (size < 0) return;
      } catch (Throwable t) {
          return;
      }

      DialogInterface.OnClickListener listenerOK = new LogClearListener(this);
      DialogInterface.OnCancelListener listenerCancel = new LogfileCancelListener(this);

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
      // set title
      alertDialogBuilder.setTitle(getString(R.string.app_name));
      // set dialog message
      alertDialogBuilder.setMessage(getString(R.string.logfile__clearit));
      // There is no negative button. setCancelable(true) lets Back or an outside touch dismiss the
      // dialog, which triggers LogfileCancelListener.
      alertDialogBuilder.setPositiveButton(getString(R.string.yes), listenerOK);
      alertDialogBuilder.setCancelable(true);
      alertDialogBuilder.setOnCancelListener(listenerCancel);

      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
  }

  private XserviceInterface getLogService() {

      // When the lookup fails, logService stays null and the lookup is tried again on the next
      // call.
      if (logService == null) {
          try {
              logService = RemoteServiceLoader.getService();
          } catch (Exception ex) {
          }
      }

      return logService;
  }

  private void setupRefresh() {
      try {

          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_Reload);
          // If the view is missing, this call on null throws; if the view has the wrong type, the
          // cast throws. The catch covers both.
          swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this, swipeRefreshLayout));

      } catch (Throwable t) {
          ; // Ignore silently if the layout has no SwipeRefreshLayout
      }
  }

  @Override
  public void onBackPressed() {
      // Dismisses the progress dialog before finishing so it is not left attached to the closing
      // window.
      dismissProgress();
      finish();
  }

  @Override
  public void onCreate(Bundle bundle) {
      super.onCreate(bundle);

      IconManager.applyActionBarIcon(this);

      setContentView(R.layout.logfile);


      context = this;
      appName = context.getString(context.getApplicationInfo().labelRes);

      initViews();


      // The first load starts once the views and fields are ready.
      startLoad();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)  {
      super.onCreateOptionsMenu(menu);

      // At API 10 and below, or if reflection fails, every flag stays 0 and setShowAsAction does
      // nothing, so all three items stay in the overflow menu.
      ShowAsActionCompat iconCompat = new ShowAsActionCompat(AppUtils.getSdkVersion());

      MenuItem reload = menu.add(Menu.NONE, menuReload, Menu.NONE, getString(R.string.logfile__reload));
      // Reload is always shown in the action bar with its text; share and clear are shown there
      // only if there is room.
      iconCompat.setShowAsAction(reload, iconCompat.alwaysFlag | iconCompat.withTextFlag);
      reload.setIcon(R.drawable.ic_refresh_white_24dp);

      shareItem = menu.add(Menu.NONE, menuShare, Menu.NONE, getString(R.string.logfile__share));
      iconCompat.setShowAsAction(shareItem, iconCompat.ifRoomFlag);
      shareItem.setIcon(R.drawable.ic_share_white_24dp);

      clearItem = menu.add(Menu.NONE, menuClear, Menu.NONE, getString(R.string.logfile__clear));
      iconCompat.setShowAsAction(clearItem, iconCompat.ifRoomFlag);
      clearItem.setIcon(R.drawable.ic_delete_white_24dp);

      return true;
  }

  @Override
  protected void onDestroy() {

      dismissProgress();

      super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Vibration runs before dispatch for every selection, including ids passed on to the
      // superclass.
      VibrationDefaults.applyDefaults(context);

      switch (item.getItemId()) {
          case menuShare:
              shareLog();
              return true;
          case menuClear:
              confirmClear();
              return true;
          case menuReload:
              startLoad();
              return true;
          case android.R.id.home:
              onBackPressed();
              return true;

          default:
              return super.onOptionsItemSelected(item);
      }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu){

      if (skipFirstPrepare)
          skipFirstPrepare = false;
      else
          VibrationDefaults.applyDefaults(context);

      return true;
  }
}
