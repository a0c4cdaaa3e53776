/*
 * Orders apps by label ignoring case for sorting the loaded list, so "alpha" sorts before "Beta"
 * because 'a' precedes 'b'.
 */
package de.peldevel.apk.ownorientation;

import de.peldevel.apk.ownorientation.a.AppInfo;

import java.util.Comparator;

public class NameComparator implements Comparator<AppInfo> {

    final Main main;

    public NameComparator(Main main) {
        this.main = main;
    }

    @Override
    public int compare(AppInfo one, AppInfo two) {
        return compareNames(one, two);
    }

    public int compareNames(AppInfo one, AppInfo two) {
        // Labels must be non-null; AppLoadTask always sets one.
        return one.label.compareToIgnoreCase(two.label);
    }
}
