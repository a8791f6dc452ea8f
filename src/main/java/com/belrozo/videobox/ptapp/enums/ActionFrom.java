/*
 * Integer codes for where an action came from, with zero meaning the source is unknown.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ActionFrom {
    public static final int ActionFrom_Unknown = 0;
    public static final int ActionFrom_WebAdmin = 1;
    public static final int ActionFrom_Client = 2;
    public static final int ActionFrom_Web = 3;
}
