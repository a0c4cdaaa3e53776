/*
 * Holds one chooser icon's drawable resource, name and optional link. When url is null, a long
 * press opens nothing.
 */
package de.peldevel.apk.ownorientation.core.icons;

public class IconEntry {

    public String name;
    public int iconRes;
    public String url;

    public IconEntry(int iconRes, String name, String url) {
        this.name = name;
        this.iconRes = iconRes;
        this.url = url;
    }

}
