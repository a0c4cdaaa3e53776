/*
 * One list entry's label, icon, package name and camera flag.
 */
package de.peldevel.apk.ownorientation.a;

import android.graphics.drawable.Drawable;

public class AppInfo {

  public String label;
  public Drawable icon;
  public String packageName;
  public boolean usesCamera;

}
