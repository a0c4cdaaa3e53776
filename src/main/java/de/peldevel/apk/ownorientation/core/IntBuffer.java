/*
 * Holds one process-wide static buffer of ints that serves as an index lookup table. reset starts
 * a new empty list, add appends to it, and get maps a position through it. freezeAt drops the
 * list, after which size reports the given number and get returns indexes unchanged until the next
 * reset.
 */
package de.peldevel.apk.ownorientation.core;

import java.util.ArrayList;

public class IntBuffer {

    // state
    public static Object lock = new Object();
    private static ArrayList values = new ArrayList();
    private static int fallbackSize = 0;


    public static int size() {
        return (values == null) ? fallbackSize : values.size();
    }

    public static void freezeAt(int size) {
        values = null;
        fallbackSize = size;
    }

    public static void reset(int capacity) {
        values = new ArrayList(capacity);
        fallbackSize = 0;
    }

    public static void add(int i) {
        if (values != null) {
            values.add(i);
        }
    }

    // without a buffer the index itself is returned
    public static int get(int index) {
        int sl = 0;
        if (values != null) {
            sl = values.size();
            // With 7 and 3 buffered, get(1) returns 3 and get(2) returns -1.
            index = (index >= sl) ? -1 : (Integer) values.get(index);
        }
        return index;
    }

}
