package de.peldevel.apk.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers whose cached values live in static fields for the life of the process. The fields
 * are filled on the first successful call. There is no locking, so first calls made on several
 * threads at once may each compute and store a value.
 */
public class AppUtils {

    /**
     * Holds the last toast shown so that the next call can cancel it before showing a new one.
     */
    static Toast toast = null;
    /**
     * 0 means not computed yet.
     */
    private static float screenDiagonal = 0;
    private static int cachedInt = 0;
    private static int cachedIntAlt = 0;
    private static int sdkVersion = 0;
    private static String cachedString = null;
    private static PackageManager packageManager = null;
    private static int versionCode = 0;
    private static String cachedText = null;
    private static String packageName = null;
    private static String appLabel = null;
    private static String buildInfo = null;
    private static boolean flagL = false;
    private static boolean flagM = false;
    private static boolean flagN = false;
    private static boolean flagO = false;
    private static String deviceId = null;

    public static String currentTimestamp() {
        return formatTimestamp(new Date());
    }

    /**
     * Returns MD5 of parameter<br/>
     * encoding system-default<br/>
     * never returns null
     *
     * @param text parameter
     * @return MD5 of parameter
     */
    public static String md5Text(final String text) {
        // A null text throws NullPointerException here, because only the digest step below is
        // guarded.
        return md5(text.getBytes());
    }

    public static String formatTimestamp(final Date datum) {
        // A new formatter is made on every call because SimpleDateFormat is not safe to share
        // between threads. It uses the default locale and time zone and always yields 19
        // characters.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(datum);
    }

    /**
     * Returns MD5 of parameter<br/>
     * never returns null
     *
     * @param data parameter
     * @return MD5 of parameter
     */
    public static String md5(final byte[] data) {
        // Stays empty if MD5 is unavailable, so callers receive "" rather than null.
        String ret = "";
        try {
            final MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(data);
            final byte[] md5 = m.digest();

            final StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff"
                // rather than "ffffffff". Padding makes 0x0a give "0a", so the 16-byte digest
                // always becomes 32 characters.
                String hex = Integer.toHexString(md5[i] & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }

            ret = hexString.toString().toLowerCase(Locale.ENGLISH);
        } catch (final Exception e) {
            // do nothing
        }
        return ret;
    }

    /**
     * on sdk >= 16 finishes the activity through the support library,<br/>
     * otherwise finish() is called on activity<br/>
     *
     * @param activity android.app.Activity
     */
    public static void finishActivity(final Activity activity) {
        if (activity != null) {
            try {
                // finishAffinity needs API 16 and also closes the activities below this one in the
                // same task. On older devices only this activity is finished.
                if (getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.finishAffinity(activity);
                } else {
                    activity.finish();
                }
            } catch (final Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * on sdk >= 23 with whileIdle set tries to invoke
     * android.app.AlarmManager.setAndAllowWhileIdle<br/>
     * if that is not used or fails then alarmManager.set is called<br/>
     */
    public static void setAlarm(final AlarmManager alarmManager, final int type, final long time,
                                final PendingIntent pendingIntent, boolean whileIdle) {
        // setAndAllowWhileIdle needs API 23. Reflection keeps the call compilable against older
        // SDKs.
        if (getSdkVersion() < Build.VERSION_CODES.M) {
            whileIdle = false;
        }
        if (whileIdle) {
            try {
                final Method m = AlarmManager.class.getMethod("setAndAllowWhileIdle",
                        new Class[]{int.class, long.class, PendingIntent.class});
                m.invoke(alarmManager, type, time, pendingIntent);
            } catch (final Throwable t) {
                // fall through
                whileIdle = false;
            }
        }
        if (!whileIdle) {
            alarmManager.set(type, time, pendingIntent);
        }
    }

    /**
     * restart of current application<br/>
     * the launch activity is started again (by alarm if its launchMode is singleTask)<br/>
     * afterwards the process exits<br/>
     *
     * @param context current context
     */
    public static void restartApp(final Context context) {

        try {
            // If the package has no launch intent, the next line throws and the exception is
            // swallowed below. The process then exits without starting anything.
            final Intent launchIntent =
                    getPackageManager(context).getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            final ActivityInfo ai =
                    getPackageManager(context).getActivityInfo(launchIntent.getComponent(), PackageManager.GET_META_DATA);
            // For a singleTask launch activity, starting it directly would happen inside the
            // process about to exit. An alarm 666 ms ahead fires after System.exit has ended the
            // process.
            if (ActivityInfo.LAUNCH_SINGLE_TASK == ai.launchMode) {
                // start the activity shortly after exit by an alarm
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.MILLISECOND, 666);
                setAlarm(
                        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE),
                        AlarmManager.RTC_WAKEUP,
                        cal.getTimeInMillis(),
                        PendingIntent.getActivity(context, 0, launchIntent, 0),
                        true);
            } else {
                context.startActivity(launchIntent);
            }
        } catch (final Throwable t) {
            // fall through
        }

        try {
            // Runs whether or not the restart could be scheduled.
            System.exit(0);
        } catch (final Throwable t) {
            // ignore
        }
    }

    /**
     * shows toast and keeps reference for later
     *
     * @param context is context
     * @param text    is message
     */
    public static void showToast(final Context context, final String text) {
        try {
            // The toast is null on the first call, and the resulting NullPointerException is
            // ignored.
            toast.cancel();
        } catch (Exception ex) {
            // ignored
        }
        try {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * vibrates device if preferenceKey is null or preferences.getBoolean(preferenceKey, preferenceKeyDefault) is true<br/>
     * android.permission.VIBRATE is needed in manifest<br/>
     *
     * @param context is context
     * @param preferenceKey is key in preferences or null
     * @param preferenceKeyDefault is default value if no value is stored in preferences for key
     */
    @SuppressWarnings("deprecation")
    public static void vibrate(Context context, String preferenceKey, boolean preferenceKeyDefault) {
        if (preferenceKey == null || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceKey, preferenceKeyDefault)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 0 ms, vibrates for 27 ms, then pauses for 1 ms. A repeat index of
            // -1 plays it once.
            long[] pattern = {0, 27, 1};
            v.vibrate(pattern, -1);
        }
    }

    /**
     * creates the folder if it is missing and makes it accessible<br/>
     * requires sdk >= 9
     */
    private static void makeAccessible(final File file) {
        // Only a path that is not yet a directory is touched, so an existing folder keeps its
        // current permissions.
        if (!file.isDirectory()) {
            try {
                // All three methods are looked up before mkdir. A missing method therefore aborts
                // before the folder is created.
                final Method mSetReadable =
                        File.class.getDeclaredMethod("setReadable", new Class[]{boolean.class, boolean.class});
                final Method mSetWritable =
                        File.class.getDeclaredMethod("setWritable", new Class[]{boolean.class, boolean.class});
                final Method mSetExecutable =
                        File.class.getDeclaredMethod("setExecutable", new Class[]{boolean.class, boolean.class});
                file.mkdir();
                // Read and write are granted to the owner only, because ownerOnly is true.
                // Execute, which lets others traverse the folder, is granted to everyone.
                mSetReadable.invoke(file, true, true);
                mSetWritable.invoke(file, true, true);
                mSetExecutable.invoke(file, true, false);
            } catch (final Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * writes description line followed by the stream content to target file
     *
     * @param is     is input stream
     * @param target is name of target file
     * @param description is description
     */
    public static void copyStreamToFile(final InputStream is, final String target, final String description) {
        try {
            new File(target).delete();
        } catch (Exception ex) {
            // ignored
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            // The description and a newline are written first as UTF-8, then the raw stream bytes
            // follow unchanged.
            final byte[] text = (description + "\n").getBytes("UTF-8");
            fos.write(text, 0, text.length);
            int i;
            final byte[] buffer = new byte[1024];
            while ((i = is.read(buffer)) > 0) {
                fos.write(buffer, 0, i);
            }
        } catch (Exception ex) {
            // ignored
        }
        // The input stream is closed here even when writing failed, so callers must not reuse it.
        // If opening the output failed, fos is null and the close below throws, which is ignored.
        try {
            is.close();
        } catch (Exception ex) {
            // ignored
        }
        try {
            fos.close();
        } catch (Exception ex) {
            // ignored
        }
        try {
            // Makes the written file readable for everyone (ownerOnly is false).
            File.class.getDeclaredMethod("setReadable", new Class[]{boolean.class, boolean.class}).invoke(new File(target), true, false);
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * calculates size of device screen diagonal<br/>
     * needs an initialized context<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return size of diagonal
     */
    public static float getScreenDiagonal(Context context) {
        // Computed once. Rotation swaps width and height, but the diagonal stays the same.
        if (screenDiagonal != 0) return screenDiagonal;
        // screen width and height in inches
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        // Pixels divided by dpi give inches. For example, 720 x 1280 at 320 dpi gives 2.25 and 4.0
        // inches, so the diagonal is about 4.589 and is stored as 4.59.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // length of the diagonal in inches
        double screenInches = Math.sqrt(x + y);
        // round result to 2 decimals
        screenDiagonal = Math.round(screenInches * 100.0) / 100.0F;
        return screenDiagonal;
    }

    /**
     * return sdk version of device<br/>
     * -1 in case of error<br/>
     *
     * @return sdk version
     */
    public static int getSdkVersion() {
        // The value 0 means not looked up yet. A failure stores -1, which is cached and never
        // retried.
        if (sdkVersion != 0) return sdkVersion;
        try {
            // SDK_INT is a static field, so the argument to getInt is ignored. The older String
            // field SDK serves as the fallback.
            final Field d = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
            sdkVersion = d.getInt(d);
            return sdkVersion;
        } catch (final Exception ex1) {
            try {
                final Field d = Class.forName("android.os.Build$VERSION").getField("SDK");
                sdkVersion = Integer.parseInt((String) d.get(d));
                return sdkVersion;
            } catch (final Exception ex2) {
                sdkVersion = -1;
                return sdkVersion;
            }
        }
    }

    /**
     * retrieve signature hash
     *
     * @param context context
     * @return signature hash
     */
    @Deprecated
    public static String getSignatureHash(final Context context, final String packageName) {
        // Returns "" on any failure, for example when the package is not installed.
        final StringBuilder sb = new StringBuilder();
        try {
            // Specify that we want the signatures
            final PackageInfo info =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // SHA1 of the first signature
            final byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());

            for (int i = 0; i < digest.length; i++) {
                // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
                // two. For example, 0x0a becomes "10a" and then "0a". A SHA-1 digest gives 40
                // characters.
                sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3).toLowerCase());
            }
        } catch (final Throwable t) {
            // do nothing
        }

        return sb.toString();
    }

    /**
     * get package manager<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return packagemanager
     */
    public static PackageManager getPackageManager(final Context context) {
        // A null result is not cached, so a failed lookup is tried again on the next call.
        if (packageManager != null) return packageManager;
        try {
            packageManager = context.getPackageManager();
        } catch (Exception ex) {
            // ignored
        }
        return packageManager;
    }

    /**
     * get package name<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return package name
     */
    public static String getPackageName(final Context context) {
        if (packageName != null) return packageName;
        try {
            packageName = context.getPackageName();
        } catch (Exception ex) {
            // ignored
        }
        return packageName;
    }

    /**
     * get app label from application info<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return app label
     */
    public static String getAppLabel(final Context context) {
        if (appLabel != null) return appLabel;
        try {
            // If labelRes is 0, because the label is given as literal text, getString throws. The
            // method then returns null, and that null is not cached.
            appLabel = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception ex) {
            // ignored
        }
        return appLabel;
    }

    /**
     * produces text, that is unique based on version/md5/date/size of apk<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return unique text
     */
    public static String getBuildInfo(final Context context) {
        if (buildInfo != null) return buildInfo;
        final String packageName = context.getPackageName();
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
        } catch (Exception ex) {
            // ignored
        }
        // Each part that cannot be read becomes "%", so the text below is always formed.
        String sourceDir = "%";
        try {
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            sourceDir = appInfo.sourceDir;
        } catch (Exception ex) {
            // ignored
        }
        String appLabel = "%";
        try {
            appLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (Exception ex) {
            // ignored
        }
        String versionName = "%";
        int versionCode = 0;
        try {
            final PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (Exception ex) {
            // ignored
        }
        int length = 0;
        String name;
        try {
            final File sourceApkFile = new File(sourceDir);
            length = (int) (sourceApkFile.length());
            // the package is read in parts, so a large one does not have to fit in memory
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] sourceBuffer = new byte[8192];
            final BufferedInputStream sourceBufferedStream =
                    new BufferedInputStream(new FileInputStream(sourceApkFile));
            for (int read; (read = sourceBufferedStream.read(sourceBuffer)) != -1; ) {
                digest.update(sourceBuffer, 0, read);
            }
            sourceBufferedStream.close();
            // Signum 1 makes the digest positive. %032X pads to 32 uppercase hex digits, so
            // leading zero bytes are kept.
            name = String.format(Locale.ENGLISH, "%032X", new BigInteger(1, digest.digest()));
        } catch (Exception ex) {
            // ignored
            name = "%";
        }
        String dateString = "%";
        try {
            final ZipFile apkFile = new ZipFile(sourceDir);
            final ZipEntry dexEntry = apkFile.getEntry("classes.dex");
            final long time = dexEntry.getTime();
            final TimeZone zone = TimeZone.getDefault();
            // The entry time is shifted by the default zone offset and then by one hour less. For
            // example, a +2 h zone gives a net shift of +1 h.
            long dateLong = time + zone.getOffset(time) - 3600000;
            apkFile.close();
            dateString = (String) DateFormat.format("yyyyMMdd", new Date(dateLong));
        } catch (Exception ex) {
            // ignored
        }
        // The layout is "timestamp  label versionName {versionCode-length-md5-yyyyMMdd} ". The
        // timestamp is from the first call because the result is cached.
        buildInfo = currentTimestamp() + "  " +
                appLabel + " " +
                versionName + " {" +
                versionCode + "-" +
                length + "-" +
                name + "-" +
                dateString + "} ";
        // both checksums are taken from the text without checksums
        buildInfo = buildInfo +
                md5Text(buildInfo).trim().toUpperCase(Locale.ENGLISH).substring(0, 2) +
                "0" +
                md5Text(buildInfo.trim()).toUpperCase(Locale.ENGLISH).substring(30, 32);
        return buildInfo;
    }

    /**
     * get device id<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return device id
     */
    public static String getDeviceId(final Context context) {
        if (deviceId != null) return deviceId;
        try {
            final AlphabetTable table = new AlphabetTable();
            // The settings key is assembled from table letters at run time.
            final String value = table.alphabetAt1 +
                    table.alphabetAt14 +
                    table.alphabetAt4 +
                    table.alphabetAt18 +
                    table.alphabetAt15 +
                    table.alphabetAt9 +
                    table.alphabetAt4 +
                    "_" +
                    table.alphabetAt9 +
                    table.alphabetAt4;
            deviceId = Settings.Secure.getString(context.getContentResolver(), value);
        } catch (Exception ex) {
            // ignored
        }
        // The fixed 16 zeros are used only when the SDK is below 9, which includes -1. On newer
        // devices a null result is returned and looked up again next time.
        if (deviceId == null && getSdkVersion() < 9) {
            deviceId = "0000000000000000";
        }
        return deviceId;
    }

    /**
     * checks whether one of two known packages is installed and signed with the expected certificate<br/>
     *
     * @param context context
     * @return true, if the installed package has the expected signature hash
     */
    public static boolean isSignedByOwner(final Context context) {
        // Stays false unless a package is found and its signature hash matches.
        boolean owner = false;


        final AlphabetTable table = new AlphabetTable();
        final String purpose = table.alphabetAt3 +
                table.alphabetAt15 +
                table.alphabetAt13;
        final String primaryMiddle =
                table.alphabetAt1 +
                        table.alphabetAt14 +
                        table.alphabetAt4 +
                        table.alphabetAt18 +
                        table.alphabetAt15 +
                        table.alphabetAt9 +
                        table.alphabetAt4;
        final String alternateMiddle =
                table.alphabetAt7 +
                        table.alphabetAt15 +
                        table.alphabetAt15 +
                        table.alphabetAt7 +
                        table.alphabetAt12 +
                        table.alphabetAt5;
        final String alternateLast =
                table.alphabetAt13 +
                        table.alphabetAt1 +
                        table.alphabetAt18 +
                        table.alphabetAt11 +
                        table.alphabetAt5 +
                        table.alphabetAt20;
        final String primaryLast =
                table.alphabetAt22 +
                        table.alphabetAt5 +
                        table.alphabetAt14 +
                        table.alphabetAt4 +
                        table.alphabetAt9 +
                        table.alphabetAt14 +
                        table.alphabetAt7;

        // Both names are joined with the index-0 character of the table as separator.
        final String primaryPackage = purpose +
                table.alphabetAt0 +
                primaryMiddle +
                table.alphabetAt0 +
                primaryLast;
        final String alternatePackage = purpose +
                table.alphabetAt0 +
                alternateMiddle +
                table.alphabetAt0 +
                alternateLast;


        try {
            // getPackageInfo throws when the first package is missing, and only then is the second
            // tried. If the first is installed with a different hash, the second is never checked.
            context.getPackageManager()
                    .getPackageInfo(primaryPackage, 0);
            owner =
                    getSignatureHash(context, primaryPackage).equals("38918a453d07199354f8b19af05ec6562ced5788");
        } catch (Exception ex1) {
            try {
                context.getPackageManager()
                        .getPackageInfo(alternatePackage, 0);
                owner =
                        getSignatureHash(context, alternatePackage).equals("38918a453d07199354f8b19af05ec6562ced5788");
            } catch (Exception ex2) {
                // ignored
            }
        }
        return owner;
    }

    /**
     * return version code<br/>
     * result is cached: recalculation not needed<br/>
     *
     * @param context context
     * @return version code
     */
    public static int getVersionCode(final Context context) {
        // The value 0 is not cached, so a failed lookup is retried.
        if (versionCode != 0) return versionCode;
        try {
            versionCode = getPackageManager(context).getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        } catch (Exception ex) {
            // ignored
        }
        return versionCode;
    }

    /**
     * makes the files, cache and shared_prefs folders accessible<br/>
     * only on sdk >= 9<br/>
     *
     * @param context context
     */
    public static void makeDataFoldersAccessible(final Context context) {
        // The File permission setters used by makeAccessible exist only from API 9.
        if (getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            makeAccessible(context.getFilesDir());
            makeAccessible(context.getCacheDir());
            makeAccessible(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        }
    }

    /**
     * get date apk was built
     *
     * @param context context
     * @return date apk was built
     */
    public static String getBuildDate(Context context) {
        // Stays 0 if the package cannot be read, and the formatted date then derives from time 0.
        long buildDate = 0L;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            buildDate = ze.getTime();
            zf.close();
        } catch (Exception e) {
            // do nothing
        }
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM, Locale.getDefault()).
                format(new Date(buildDate + (TimeZone.getDefault().getOffset(buildDate) - 3600000)));
    }
}
