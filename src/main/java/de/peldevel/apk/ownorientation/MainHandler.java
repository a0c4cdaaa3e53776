/*
 * On any message, shows a toast about a restart. The root-refused toast takes priority over the
 * failed-start toast. When root was not refused and the restart started, no toast is shown.
 */
package de.peldevel.apk.ownorientation;

import android.os.Handler;
import android.os.Message;

import de.peldevel.apk.util.AppUtils;

class MainHandler extends Handler {

  final Main owner;

  MainHandler(Main owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {

    if (owner.rootRefused) {
      AppUtils.showToast(Main.appContext, owner.getString(R.string.rstart_root));
    } else if (!owner.restartStarted) {
      AppUtils.showToast(Main.appContext, owner.getString(R.string.rstart_failed));
    }

    super.handleMessage(msg);
  }

}
