/*
 * Integer codes for a file's custom icon kind: default, a URL, or an emoji.
 */
package com.belrozo.videobox.ptapp.enums;

public interface FileCustomIconType {
    public static final int FileCustomIconType_Default = 0;
    public static final int FileCustomIconType_URL = 1;
    public static final int FileCustomIconType_Emoji = 2;
}
