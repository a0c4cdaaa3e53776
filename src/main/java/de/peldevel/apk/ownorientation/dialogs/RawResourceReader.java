/*
 * Reads a raw resource, found by name at run time, into one string. It returns null when no raw
 * resource has that name, since getIdentifier then gives 0.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final public class RawResourceReader {
    public static String readRawResource(Context c, String resourceName) throws IOException {
        String lineBreak = "";
        // A leading "-" is stripped and turns on "<br>" after every line. For example, "-license"
        // reads resource license and yields "line1<br>line2<br>". Without the prefix, lines are
        // joined with no separator at all, because readLine drops line terminators.
        if (resourceName.startsWith("-")) {
            lineBreak = "<br>";
            resourceName = resourceName.substring(1);
        }
        
        int id = c.getApplicationContext().getResources().getIdentifier(resourceName, "raw", c.getApplicationContext().getPackageName());
        if (id != 0) {
            InputStream inputStream = c.getApplicationContext().getResources().openRawResource(id);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String read;
            StringBuffer sb = new StringBuffer();
            while ((read = in.readLine()) != null) {
                sb.append(read + lineBreak);
            }
            
            in.close();
            return sb.toString();
        } else {
            return null;
        }
    }
}
