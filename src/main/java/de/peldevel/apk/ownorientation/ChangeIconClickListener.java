package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

/**
 * The Settings button for the app icon. It uses settings.settingsContext, not the clicked view's
 * context.
 */
class ChangeIconClickListener implements View.OnClickListener {

    final Settings settings;

    ChangeIconClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        VibrationDefaults.applyDefaults(settings.settingsContext);

        // Only vibrates and opens the IconManager dialog; the choice itself is made there.
        IconManager.showDialog(settings.settingsContext);
    }
}
