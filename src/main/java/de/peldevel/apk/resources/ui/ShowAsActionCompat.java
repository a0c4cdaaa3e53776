/*
 * Resolves setShowAsAction and its four flag constants once in the constructor, using reflection.
 * At API 10 and below, or if any lookup fails, the remaining flags stay 0.
 */
package de.peldevel.apk.resources.ui;

import android.os.Build;
import android.view.MenuItem;

import java.lang.reflect.Method;

/**
 * Calls MenuItem.setShowAsAction through reflection on API levels above 10.
 */
public class ShowAsActionCompat {

public int alwaysFlag = 0;
public int ifRoomFlag = 0;
public int neverFlag = 0;
public int withTextFlag = 0;

public ShowAsActionCompat(int sdkVersion) {

sdkLevel = sdkVersion;

if(sdkLevel > Build.VERSION_CODES.GINGERBREAD_MR1){
  try{
      setShowAsActionMethod = MenuItem.class.getMethod("setShowAsAction", new Class[]{int.class});
      alwaysFlag = (int) MenuItem.class.getField("SHOW_AS_ACTION_ALWAYS").get(null);
      ifRoomFlag = (int) MenuItem.class.getField("SHOW_AS_ACTION_IF_ROOM").get(null);
      neverFlag = (int) MenuItem.class.getField("SHOW_AS_ACTION_NEVER").get(null);
      withTextFlag = (int) MenuItem.class.getField("SHOW_AS_ACTION_WITH_TEXT").get(null);
  } catch (Throwable e) {}
}

}

public void setShowAsAction(MenuItem item, int actionEnum){
  // If the method lookup failed, invoke on a null method throws, and the catch turns the call into
  // a no-op.
  if (sdkLevel > Build.VERSION_CODES.GINGERBREAD_MR1){
      try{
               setShowAsActionMethod.invoke(item, actionEnum);
       } catch (Throwable e) {}
  }
}

int sdkLevel = 0;

private Method setShowAsActionMethod = null;

}
