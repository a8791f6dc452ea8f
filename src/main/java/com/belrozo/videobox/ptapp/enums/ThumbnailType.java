/*
 * Integer codes for a thumbnail's state, with zero meaning none.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ThumbnailType {
    public static final int none = 0;
    public static final int play = 1;
    public static final int pend = 2;
    public static final int load = 3;
}
