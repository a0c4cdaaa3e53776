/*
 * Ends the whole process when the app-loading progress dialog is cancelled.
 */
package de.peldevel.apk.ownorientation;

import android.content.DialogInterface;

@SuppressWarnings("WeakerAccess")
class ExitOnCancelListener implements DialogInterface.OnCancelListener {

    final AppLoadTask task;

    ExitOnCancelListener(AppLoadTask appLoadTask) {
        task = appLoadTask;
    }

    @Override
    public void onCancel(DialogInterface di) {
        try {
            // A dismiss failure is ignored so the exit still happens.
            task.main.progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        System.exit(0);
        task.main.finish();
    }
}
