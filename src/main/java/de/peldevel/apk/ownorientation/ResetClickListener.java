package de.peldevel.apk.ownorientation;

import android.view.View;

import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

class ResetClickListener implements View.OnClickListener {

    final Settings settings;

    ResetClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        VibrationDefaults.applyDefaults(settings.settingsContext);

        // Only vibrates and opens the IconManager dialog; the reset itself happens there.
        IconManager.showDialog(settings.settingsContext);
    }
}
