/*
 * Shows a cancelable question dialog over this activity when another app starts it with extras.
 * The Yes button and the cancel path are handled by two separate listener objects. Each listener
 * is given this activity, and the Yes listener is also given the launching intent. importSettings
 * copies the prefixed extras of an intent into the default preferences.
 */
package de.peldevel.apk.ownorientation.donate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import de.peldevel.apk.ownorientation.R;

/**
 * Started by another app with settings as extras: asks, then stores each "settings__" extra.
 */
public class Import extends Activity {

    /**
     * Puts each extra whose key starts with "settings__" into the default preferences, keeping its
     * type; other extras and other types are left out.
     */
    void importSettings(Context context, Intent intent) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // The value is read before the key check, but only keys with the "settings__"
                // prefix go on, and they are stored under the same full key. For example,
                // "settings__count" = 3 is written as the int 3, and "other" is skipped.
                Object value = extras.get(key);
                if (!key.startsWith("settings__")) {
                    continue;
                }
                // A Float such as 0.5f, a null value or any other type matches no branch and is
                // dropped without error.
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                }
            }
        }
        // commit writes synchronously, and it runs even when the intent has no extras, in which
        // case it commits an empty edit.
        editor.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.import_question));
        builder.setPositiveButton(getString(R.string.yes), new ImportConfirmListener(this, this, getIntent()));
        // Only a positive button exists, so the user declines by cancelling (back or a touch
        // outside), which this flag allows and the cancel listener handles.
        builder.setCancelable(true);
        builder.setOnCancelListener(new ImportCancelListener(this, this));
        builder.create().show();
    }
}
