package de.peldevel.apk.resources.ui;

import android.content.Context;
import android.content.res.Configuration;

import de.peldevel.apk.resources.ResourceIds;

/**
 * Layout helpers based on the "sidemenu_isTablet" resource
 * and the screen orientation.
 */
public class OrientationUtil {

  /**
   * @param context The currently active context e.g. activity.
   * @return True if the "sidemenu_isTablet" resource is set.
   */
  public static boolean isTablet(Context context) {
      // The value comes from the resource qualifiers, so it can differ between configurations.
      return context.getResources().getBoolean(ResourceIds.sidemenu_isTablet);
  }

  /**
   * @param context The currently active context e.g. activity.
   * @param configuration Configuration to check, or null
   * to use the context's current configuration.
   * 
   * @return True if the orientation is landscape.
   */
  public static boolean isLandscape(Context context, Configuration configuration) {
      
      boolean landscape = false;

      // A null configuration falls back to the one currently held by the context's resources.
      if (configuration == null) {

          Configuration config = context.getResources().getConfiguration();
          landscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);

      } else {

          landscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
      }

      return landscape;
  }

  /**
   * Uses the context's current configuration.
   * 
   * @param context The currently active context e.g. activity.
   * @return True if running on a tablet in landscape orientation.
   */
  public static boolean isTabletLandscape(Context context) {
      // Passing null makes the check use the context's current configuration.
      return isTabletLandscape(context, null);
  }

  /**
   * @param context The currently active context e.g. activity.
   * @param configuration Configuration to check, or null
   * to use the context's current configuration.
   * 
   * @return True if running on a tablet in landscape orientation.
   */
  public static boolean isTabletLandscape(Context context, Configuration configuration) {

      // Non-tablets return false whatever the orientation.
      if (!isTablet(context))
          return false;

      return isLandscape(context, configuration);
  }
}
