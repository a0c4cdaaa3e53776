/*
 * Provides one-character strings cut from a single fixed template, each kept in a public final
 * field so that callers can assemble text letter by letter at runtime. The template holds a dot at
 * each end with the 26 lowercase letters between them, so index 1 gives "a", index 26 gives "z"
 * and index 0 gives ".". The upper fields take the same one-character slices and convert them with
 * Locale.ENGLISH. All values are instance fields, so each new AlphabetTable builds its 53 strings
 * again and no state is shared between instances.
 */
package de.peldevel.apk.util;

import java.util.Locale;

/**
 * The class is final, and every field is per instance, so a caller has to construct a table before
 * it can read any letter.
 */
public final class AlphabetTable {

    /**
     * Each slice is substring(i, i + 1) and yields exactly one character; indices 0 to 27 are
     * legal, and an index outside that range would throw StringIndexOutOfBoundsException during
     * construction.
     */
    public final String alphabetAt26 = ".abcdefghijklmnopqrstuvwxyz.".substring(26, 27);
    public final String alphabetAt5 = ".abcdefghijklmnopqrstuvwxyz.".substring(5, 6);
    public final String alphabetAt24 = ".abcdefghijklmnopqrstuvwxyz.".substring(24, 25);
    public final String alphabetAt22 = ".abcdefghijklmnopqrstuvwxyz.".substring(22, 23);
    public final String alphabetAt7 = ".abcdefghijklmnopqrstuvwxyz.".substring(7, 8);
    public final String alphabetAt21 = ".abcdefghijklmnopqrstuvwxyz.".substring(21, 22);
    public final String alphabetAt19 = ".abcdefghijklmnopqrstuvwxyz.".substring(19, 20);
    public final String alphabetAt8 = ".abcdefghijklmnopqrstuvwxyz.".substring(8, 9);
    public final String alphabetAt23 = ".abcdefghijklmnopqrstuvwxyz.".substring(23, 24);
    public final String alphabetAt17 = ".abcdefghijklmnopqrstuvwxyz.".substring(17, 18);
    public final String alphabetAt2 = ".abcdefghijklmnopqrstuvwxyz.".substring(2, 3);
    public final String alphabetAt15 = ".abcdefghijklmnopqrstuvwxyz.".substring(15, 16);
    public final String alphabetAt14 = ".abcdefghijklmnopqrstuvwxyz.".substring(14, 15);
    public final String alphabetAt25 = ".abcdefghijklmnopqrstuvwxyz.".substring(25, 26);
    public final String alphabetAt13 = ".abcdefghijklmnopqrstuvwxyz.".substring(13, 14);
    public final String alphabetAt4 = ".abcdefghijklmnopqrstuvwxyz.".substring(4, 5);
    public final String alphabetAt11 = ".abcdefghijklmnopqrstuvwxyz.".substring(11, 12);
    public final String alphabetAt10 = ".abcdefghijklmnopqrstuvwxyz.".substring(10, 11);
    public final String alphabetAt9 = ".abcdefghijklmnopqrstuvwxyz.".substring(9, 10);
    public final String alphabetAt20 = ".abcdefghijklmnopqrstuvwxyz.".substring(20, 21);
    public final String alphabetAt16 = ".abcdefghijklmnopqrstuvwxyz.".substring(16, 17);
    public final String alphabetAt6 = ".abcdefghijklmnopqrstuvwxyz.".substring(6, 7);
    public final String alphabetAt18 = ".abcdefghijklmnopqrstuvwxyz.".substring(18, 19);
    public final String alphabetAt3 = ".abcdefghijklmnopqrstuvwxyz.".substring(3, 4);
    public final String alphabetAt12 = ".abcdefghijklmnopqrstuvwxyz.".substring(12, 13);
    public final String alphabetAt1 = ".abcdefghijklmnopqrstuvwxyz.".substring(1, 2);
    /**
     * Index 0 falls on the leading dot and not on a letter, so this field is "." and not "a".
     */
    public final String alphabetAt0 = ".abcdefghijklmnopqrstuvwxyz.".substring(0, 1);

    /**
     * Locale.ENGLISH fixes the case mapping so the result does not depend on the device locale;
     * for example, under a Turkish default locale index 9, "i", would otherwise become a dotted
     * capital I.
     */
    public final String upperAlphabetAt1 = ".abcdefghijklmnopqrstuvwxyz.".substring(1, 2).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt20 = ".abcdefghijklmnopqrstuvwxyz.".substring(20, 21).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt4 = ".abcdefghijklmnopqrstuvwxyz.".substring(4, 5).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt15 = ".abcdefghijklmnopqrstuvwxyz.".substring(15, 16).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt5 = ".abcdefghijklmnopqrstuvwxyz.".substring(5, 6).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt24 = ".abcdefghijklmnopqrstuvwxyz.".substring(24, 25).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt8 = ".abcdefghijklmnopqrstuvwxyz.".substring(8, 9).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt25 = ".abcdefghijklmnopqrstuvwxyz.".substring(25, 26).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt9 = ".abcdefghijklmnopqrstuvwxyz.".substring(9, 10).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt11 = ".abcdefghijklmnopqrstuvwxyz.".substring(11, 12).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt12 = ".abcdefghijklmnopqrstuvwxyz.".substring(12, 13).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt2 = ".abcdefghijklmnopqrstuvwxyz.".substring(2, 3).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt13 = ".abcdefghijklmnopqrstuvwxyz.".substring(13, 14).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt14 = ".abcdefghijklmnopqrstuvwxyz.".substring(14, 15).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt10 = ".abcdefghijklmnopqrstuvwxyz.".substring(10, 11).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt6 = ".abcdefghijklmnopqrstuvwxyz.".substring(6, 7).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt16 = ".abcdefghijklmnopqrstuvwxyz.".substring(16, 17).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt19 = ".abcdefghijklmnopqrstuvwxyz.".substring(19, 20).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt17 = ".abcdefghijklmnopqrstuvwxyz.".substring(17, 18).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt7 = ".abcdefghijklmnopqrstuvwxyz.".substring(7, 8).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt22 = ".abcdefghijklmnopqrstuvwxyz.".substring(22, 23).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt23 = ".abcdefghijklmnopqrstuvwxyz.".substring(23, 24).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt3 = ".abcdefghijklmnopqrstuvwxyz.".substring(3, 4).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt21 = ".abcdefghijklmnopqrstuvwxyz.".substring(21, 22).toUpperCase(Locale.ENGLISH);
    public final String upperAlphabetAt18 = ".abcdefghijklmnopqrstuvwxyz.".substring(18, 19).toUpperCase(Locale.ENGLISH);
    /**
     * The last letter index, 26, maps "z" to "Z"; there is no upper field for index 0, because the
     * dot has no case.
     */
    public final String upperAlphabetAt26 = ".abcdefghijklmnopqrstuvwxyz.".substring(26, 27).toUpperCase(Locale.ENGLISH);
}
