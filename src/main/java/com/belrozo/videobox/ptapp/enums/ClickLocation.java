/*
 * Integer codes for where a click landed, with zero meaning no location.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ClickLocation {
    public static final int ClickLoc_None = 0;
    public static final int ClickLoc_LiveVideoIcon = 1;
    public static final int ClickLoc_VideoDropDown = 2;
}
