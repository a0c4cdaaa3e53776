package de.peldevel.apk.ownorientation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import de.peldevel.apk.util.AppUtils;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

/**
 * Shows each setting with its stored value; the listeners store the changes. Leaving after a
 * change that the module reads tells the service to reload its settings.
 */
public class Settings extends Activity {

  /**
   * This activity, set in onCreate; the listeners read it for vibration and for storing their
   * setting.
   */
  Context settingsContext = null;
  SharedPreferences prefs = null;
  /** Set by the listeners whose setting the module reads; handed on once when leaving. */
  boolean restartRequired = false;
  /** Armed by the first long click on the header. */
  boolean debugArmed = false;
  /**
   * Read once in onCreate, so a later change to the stored value is seen only when the activity is
   * created again.
   */
  boolean logDbEnabled = false;
  ProgressDialog progressDialog = null;
  /** The su process of a running root check. */
  Process process = null;

  /**
   * The note is visible while either logging switch is on.
   */
  final void updateLoggingNote() {
      // Both keys default to false, so the note stays hidden while neither is stored.
      boolean logging = prefs.getBoolean("settings__loggingAD", false)
              || prefs.getBoolean("settings__loggingXX", false);
      findViewById(R.id.settings_logging_note).setVisibility(logging ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the stored value before the listener is set, so that showing it stores nothing.
   */
  private CheckBox showBox(int id, boolean checked, CheckBox.OnCheckedChangeListener listener) {
      CheckBox box = (CheckBox) findViewById(id);
      box.setChecked(checked);
      box.setOnCheckedChangeListener(listener);
      return box;
  }

  @Override
  public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      IconManager.applyActionBarIcon(this);
      setContentView(R.layout.settings);
      settingsContext = this;
      prefs = PreferenceManager.getDefaultSharedPreferences(this);
      logDbEnabled = prefs.getBoolean("settings__logDB", false);

      // the restart settings: the dependants are usable only while the restart is on
      boolean rest = prefs.getBoolean("settings__rest", false);
      CheckBox daskBox = showBox(R.id.settings_dask, prefs.getBoolean("settings__dask", false),
              new DaskToggleListener(this, prefs));
      Button rootButton = (Button) findViewById(R.id.settings_check_root);
      rootButton.setOnClickListener(new RootCheckClickListener(this));
      // The dependants start from the stored restart value; from then on RestToggleListener
      // changes them.
      daskBox.setEnabled(rest);
      rootButton.setEnabled(rest);
      // The restart box is shown last because its listener needs daskBox and rootButton, which
      // must exist first.
      showBox(R.id.settings_rest, rest, new RestToggleListener(this, prefs, daskBox, rootButton));

      showBox(R.id.settings_searchr, prefs.getBoolean("settings__searchr", false),
              new SearchToggleListener(this, prefs));
      showBox(R.id.settings_vibrate, prefs.getBoolean("settings__vibrate_enabled", true),
              new VibrateToggleListener(this, prefs));
      // Checked only when the stored code equals the installed one; the default 0 leaves it
      // unchecked unless getVersionCode returns 0.
      showBox(R.id.settings_version_code,
              prefs.getLong("settings__version_code", 0) == AppUtils.getVersionCode(this),
              new VersionCodeToggleListener(this, prefs));
      // The box is fetched before it can turn red, so the colours handed to DisableToggleListener
      // are its default ones.
      CheckBox disableBox = (CheckBox) findViewById(R.id.settings_disable);
      showBox(R.id.settings_disable, prefs.getBoolean("settings__disable", false),
              new DisableToggleListener(this, disableBox.getTextColors()));
      // This reads the box after showBox set it, so red shows a stored disable.
      if (disableBox.isChecked()) {
          disableBox.setTextColor(Color.RED);
      }

      // logging
      showBox(R.id.settings_logBL, prefs.getBoolean("settings__logBL", false), new BlLoggingCheckListener(this));
      showBox(R.id.settings_loggingAD, prefs.getBoolean("settings__loggingAD", false), new AdLoggingCheckListener(this));
      showBox(R.id.settings_loggingXX, prefs.getBoolean("settings__loggingXX", false), new XxLoggingCheckListener(this));
      // Sets the note from the stored values before any toggle.
      updateLoggingNote();

      // launcher icon
      showBox(R.id.settings_xposed_icon, IconManager.isXposedEnabled(this), new XposedIconCheckListener(this));
      findViewById(R.id.settings_change_icon).setOnClickListener(new ChangeIconClickListener(this));

      findViewById(R.id.settings_head).setOnLongClickListener(new DebugToggleLongClickListener(this));
  }

  @Override
  protected void onPause() {
      super.onPause();
      // level 1: the service reloads its settings
      if (restartRequired) {
          // Cleared before posting, so a later pause with no new change posts nothing.
          restartRequired = false;
          Main.postNotification(1);
      }
  }
}
