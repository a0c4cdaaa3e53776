package de.peldevel.apk.ownorientation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.peldevel.apk.ownorientation.core.icons.IconManager;

/**
 * Sends nid to the remote service, and if that call throws, shows a local settings notification
 * instead.
 */
class NotificationRunnable implements Runnable {

  private final int nid;

  NotificationRunnable(int nid) {
    this.nid = nid;
  }

  @Override
  public void run() {

    // Holding configLock keeps this from overlapping other code that locks on the config.
    synchronized(Main.configLock) {

      try {

        RemoteServiceLoader.getService().send(nid);

      } catch (Throwable t) {

      Notification notification = new android.support.v4.app.m(Main.appContext)
      .a(IconManager.getSelectedIcon(Main.appContext)) // icon
      .a(System.currentTimeMillis())
      .c("OwnOrientation: " + Main.appContext.getString(R.string.settings_config_info))
      .a("OwnOrientation")
      .b(Main.appContext.getString(R.string.settings_config_note))
      .a(PendingIntent.getActivity(Main.appContext, 0, new Intent(), 0))
      .a(true)
      .b(0)

      // build
      .a();

      NotificationManager manager =
          (NotificationManager) Main.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

      try {
        // Cancelling ID 128 first replaces any earlier notification with a fresh one.
        manager.cancel(128);
      } catch (Throwable t2) {
        // silent
      }

      try {
        manager.notify(128, notification);
      } catch (Throwable t2) {
        // silent
      }

      }
    }

  }
}
