/*
 * Static facade that lets Java callers reach the ConfMultiInstStorageManager singleton without
 * touching its Companion. Each method calls instance() on every invocation and returns the storage
 * it yields: the one for a given instance type, the matched one, or the shared one.
 */
package com.belrozo.videobox.confapp.meeting.datahelper;

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

public class ConfMultiInstStorageManagerForJava {
    public static IConfMultiInstStorage getSpecificStorage(IConfInstanceType instType) {
        return ConfMultiInstStorageManager.Companion.instance().getSpecificStorage(instType);
    }

    public static IConfMultiInstStorage getMatchedStorage(){
        return ConfMultiInstStorageManager.Companion.instance().getMatchedStorage();
    }

    public static IConfSharedStorage getSharedStorage(){
        return ConfMultiInstStorageManager.Companion.instance().getSharedStorage();
    }
}
