/*
 * Checks for root access in the background while showing a cancellable indeterminate progress
 * dialog, then reports the result in a toast. onPreExecute replaces any earlier dialog stored on
 * Settings, doInBackground runs su, and onPostExecute dismisses the dialog and picks the success
 * or failure message. The Settings fields progressDialog and process are shared with
 * RootCheckCancelListener, which can dismiss the dialog and destroy the process while the check
 * runs.
 */
package de.peldevel.apk.ownorientation;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import de.peldevel.apk.util.AppUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;

class RootCheckTask extends AsyncTask<Void, Void, Boolean> {

	final Settings settings;

	RootCheckTask(final Settings settings) {
		this.settings = settings;
	}

	@Override
	protected void onPreExecute() {
		try {
			// A dialog left from an earlier check is dismissed first; if the field is still null
			// the exception is ignored.
			settings.progressDialog.dismiss();
		} catch (final Exception ignore) {
		}
		settings.progressDialog = new ProgressDialog(settings.settingsContext);
		settings.progressDialog.setOnCancelListener(new RootCheckCancelListener(this));
		settings.progressDialog.setMessage(settings.getString(R.string.settings_check_root_runs));
		// From Honeycomb on, the number and percent labels are cleared through reflection so the
		// horizontal bar shows no counters.
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				settings.progressDialog.getClass().getMethod("setProgressNumberFormat", String.class)
						.invoke(settings.progressDialog, (String) null);
				settings.progressDialog.getClass()
						.getMethod("setProgressPercentFormat", NumberFormat.class)
						.invoke(settings.progressDialog, (NumberFormat) null);
			} catch (final Throwable ignore) {
			}
		}
		try {
			settings.progressDialog.setIndeterminate(true);
			settings.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			settings.progressDialog.setCancelable(true);
			settings.progressDialog.show();
		} catch (final Throwable ignore) {
		}
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		return checkRoot(params);
	}

	protected Boolean checkRoot(final Void[] params) {
		boolean ok = false;
		try {
			DataOutputStream os;
			try {
				// Destroys any su process left from an earlier run before starting a new one.
				settings.process.destroy();
			} catch (final Throwable ignore) {
			}
			settings.process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(settings.process.getOutputStream());
			final BufferedReader br = new BufferedReader(new InputStreamReader(settings.process.getErrorStream()));
			final String endl = System.getProperty("line.separator");
			// The shell echoes a marker to stderr and exits with the echo's status; root counts as
			// present only if the exit value is 0 and the marker line is read back from stderr.
			os.writeBytes("echo checka >&2 " + endl);
			os.writeBytes("exit $? " + endl);
			os.flush();
			settings.process.waitFor();
			boolean exitOk = (settings.process.exitValue() == 0);
			boolean found = false;
			for (;;) {
				final String line = br.readLine();
				if (line == null) {
					break;
				}
				if (line.equals("checka")) {
					found = true;
				}
			}
			if (!found) {
				exitOk = false;
			}
			try {
				settings.process.destroy();
			} catch (final Throwable ignore) {
			}
			settings.process = null;

			// The result is held back for a fixed 1234 ms, so the progress dialog stays visible at
			// least that long after su ends.
			Thread.sleep(1234L);
			ok = exitOk;
			return ok;
		} catch (final Exception e) {
			return ok;
		}
	}

	@Override
	protected void onPostExecute(final Boolean ok) {
		showRootResult(ok);
	}

	protected void showRootResult(final Boolean ok) {
		try {
			settings.progressDialog.dismiss();
		} catch (final Exception ignore) {
		}
		if (!ok) {
			AppUtils.showToast(settings.settingsContext,
					settings.settingsContext.getString(R.string.settings_check_root_fail));
		} else
			AppUtils.showToast(settings.settingsContext,
					settings.settingsContext.getString(R.string.settings_check_root_okay));
	}


}
