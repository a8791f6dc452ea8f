/*
 * Integer identifiers for two settings, numbered from zero.
 */
package com.belrozo.videobox.ptapp.enums;

public interface SettingsID {

    //	suppress Group Notifications
    public static final int SupressGroupAddRemoveNotifications       = 0;
    public static final int AllowToSendMultipleDestinations        = 1;
}
