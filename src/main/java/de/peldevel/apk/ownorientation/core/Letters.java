/*
 * Holds one-character strings for every lowercase and uppercase ASCII letter plus the dot, each
 * cut from the same 28-character alphabet literal when the object is constructed. These are
 * instance fields, not static ones, so each new instance computes all 53 strings again.
 */
package de.peldevel.apk.ownorientation.core;

import java.util.Locale;

public final class Letters {

    /**
     * The literal has a dot at index 0, the letters a to z at indexes 1 to 26, and a second dot at
     * 27, so the nth letter is substring(n, n + 1). Here z, the 26th letter, is substring(26, 27).
     * Editing the literal shifts every field below.
     */
    public final String lowerZ = ".abcdefghijklmnopqrstuvwxyz.".substring(26, 27);
    public final String lowerX = ".abcdefghijklmnopqrstuvwxyz.".substring(24, 25);
    public final String lowerW = ".abcdefghijklmnopqrstuvwxyz.".substring(23, 24);
    public final String lowerV = ".abcdefghijklmnopqrstuvwxyz.".substring(22, 23);
    public final String lowerL = ".abcdefghijklmnopqrstuvwxyz.".substring(12, 13);
    /**
     * i is the ninth letter, so it is sliced from index 9 to 10.
     */
    public final String lowerI = ".abcdefghijklmnopqrstuvwxyz.".substring(9, 10);
    public final String lowerT = ".abcdefghijklmnopqrstuvwxyz.".substring(20, 21);
    public final String lowerF = ".abcdefghijklmnopqrstuvwxyz.".substring(6, 7);
    public final String lowerS = ".abcdefghijklmnopqrstuvwxyz.".substring(19, 20);
    public final String lowerR = ".abcdefghijklmnopqrstuvwxyz.".substring(18, 19);
    public final String lowerP = ".abcdefghijklmnopqrstuvwxyz.".substring(16, 17);
    public final String lowerO = ".abcdefghijklmnopqrstuvwxyz.".substring(15, 16);
    public final String lowerB = ".abcdefghijklmnopqrstuvwxyz.".substring(2, 3);
    public final String lowerN = ".abcdefghijklmnopqrstuvwxyz.".substring(14, 15);
    public final String lowerK = ".abcdefghijklmnopqrstuvwxyz.".substring(11, 12);
    public final String lowerY = ".abcdefghijklmnopqrstuvwxyz.".substring(25, 26);
    public final String lowerJ = ".abcdefghijklmnopqrstuvwxyz.".substring(10, 11);
    public final String lowerH = ".abcdefghijklmnopqrstuvwxyz.".substring(8, 9);
    public final String lowerG = ".abcdefghijklmnopqrstuvwxyz.".substring(7, 8);
    public final String lowerM = ".abcdefghijklmnopqrstuvwxyz.".substring(13, 14);
    public final String lowerE = ".abcdefghijklmnopqrstuvwxyz.".substring(5, 6);
    public final String lowerQ = ".abcdefghijklmnopqrstuvwxyz.".substring(17, 18);
    public final String lowerD = ".abcdefghijklmnopqrstuvwxyz.".substring(4, 5);
    public final String lowerC = ".abcdefghijklmnopqrstuvwxyz.".substring(3, 4);
    public final String lowerU = ".abcdefghijklmnopqrstuvwxyz.".substring(21, 22);
    public final String lowerA = ".abcdefghijklmnopqrstuvwxyz.".substring(1, 2);

    /**
     * Index 0 holds the leading dot. substring(27, 28) would give the same character from the
     * trailing dot.
     */
    public final String separator = ".abcdefghijklmnopqrstuvwxyz.".substring(0, 1);

    /**
     * Each uppercase field takes the same one-letter slice as its lowercase twin and converts it.
     * Passing Locale.ENGLISH fixes the case mapping, so the result does not depend on the device's
     * default locale.
     */
    public final String upperA = ".abcdefghijklmnopqrstuvwxyz.".substring(1, 2).toUpperCase(Locale.ENGLISH);
    public final String upperB = ".abcdefghijklmnopqrstuvwxyz.".substring(2, 3).toUpperCase(Locale.ENGLISH);
    public final String upperG = ".abcdefghijklmnopqrstuvwxyz.".substring(7, 8).toUpperCase(Locale.ENGLISH);
    public final String upperD = ".abcdefghijklmnopqrstuvwxyz.".substring(4, 5).toUpperCase(Locale.ENGLISH);
    public final String upperE = ".abcdefghijklmnopqrstuvwxyz.".substring(5, 6).toUpperCase(Locale.ENGLISH);
    public final String upperF = ".abcdefghijklmnopqrstuvwxyz.".substring(6, 7).toUpperCase(Locale.ENGLISH);
    public final String upperV = ".abcdefghijklmnopqrstuvwxyz.".substring(22, 23).toUpperCase(Locale.ENGLISH);
    public final String upperX = ".abcdefghijklmnopqrstuvwxyz.".substring(24, 25).toUpperCase(Locale.ENGLISH);
    public final String upperH = ".abcdefghijklmnopqrstuvwxyz.".substring(8, 9).toUpperCase(Locale.ENGLISH);
    public final String upperJ = ".abcdefghijklmnopqrstuvwxyz.".substring(10, 11).toUpperCase(Locale.ENGLISH);
    public final String upperK = ".abcdefghijklmnopqrstuvwxyz.".substring(11, 12).toUpperCase(Locale.ENGLISH);
    public final String upperM = ".abcdefghijklmnopqrstuvwxyz.".substring(13, 14).toUpperCase(Locale.ENGLISH);
    public final String upperU = ".abcdefghijklmnopqrstuvwxyz.".substring(21, 22).toUpperCase(Locale.ENGLISH);
    public final String upperN = ".abcdefghijklmnopqrstuvwxyz.".substring(14, 15).toUpperCase(Locale.ENGLISH);
    /**
     * The fixed locale matters most for this letter: under a Turkish default locale, calling
     * toUpperCase() with no argument maps i to a dotted capital rather than plain I.
     */
    public final String upperI = ".abcdefghijklmnopqrstuvwxyz.".substring(9, 10).toUpperCase(Locale.ENGLISH);
    public final String upperC = ".abcdefghijklmnopqrstuvwxyz.".substring(3, 4).toUpperCase(Locale.ENGLISH);
    public final String upperP = ".abcdefghijklmnopqrstuvwxyz.".substring(16, 17).toUpperCase(Locale.ENGLISH);
    public final String upperR = ".abcdefghijklmnopqrstuvwxyz.".substring(18, 19).toUpperCase(Locale.ENGLISH);
    public final String upperO = ".abcdefghijklmnopqrstuvwxyz.".substring(15, 16).toUpperCase(Locale.ENGLISH);
    public final String upperT = ".abcdefghijklmnopqrstuvwxyz.".substring(20, 21).toUpperCase(Locale.ENGLISH);
    public final String upperW = ".abcdefghijklmnopqrstuvwxyz.".substring(23, 24).toUpperCase(Locale.ENGLISH);
    public final String upperQ = ".abcdefghijklmnopqrstuvwxyz.".substring(17, 18).toUpperCase(Locale.ENGLISH);
    public final String upperS = ".abcdefghijklmnopqrstuvwxyz.".substring(19, 20).toUpperCase(Locale.ENGLISH);
    public final String upperL = ".abcdefghijklmnopqrstuvwxyz.".substring(12, 13).toUpperCase(Locale.ENGLISH);
    public final String upperY = ".abcdefghijklmnopqrstuvwxyz.".substring(25, 26).toUpperCase(Locale.ENGLISH);
    public final String upperZ = ".abcdefghijklmnopqrstuvwxyz.".substring(26, 27).toUpperCase(Locale.ENGLISH);

}
