package de.peldevel.apk.ownorientation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.peldevel.apk.ownorientation.core.icons.IconManager;

/**
 * Hands the reload level to the remote service, and if that call throws, shows a local settings
 * notification instead.
 */
class NotificationRunnable implements Runnable {

  private final int level;

  NotificationRunnable(int level) {
    this.level = level;
  }

  @Override
  public void run() {

    // Holding Main.lock keeps this from overlapping other code that locks on the config.
    synchronized(Main.lock) {

      try {

        RemoteServiceLoader.getService().setLevel(level);

      } catch (Throwable t) {

      Notification notification = new NotificationCompat.Builder(Main.appContext)
      .setSmallIcon(IconManager.getSelectedIcon(Main.appContext)) // icon
      .setWhen(System.currentTimeMillis())
      .setTicker("OwnOrientation: " + Main.appContext.getString(R.string.settings_config_info))
      .setContentTitle("OwnOrientation")
      .setContentText(Main.appContext.getString(R.string.settings_config_note))
      .setContentIntent(PendingIntent.getActivity(Main.appContext, 0, new Intent(), 0))
      .setAutoCancel(true)
      .setDefaults(0)

      // build
      .build();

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
