/*
 * Serializable copy of a park-code proto entry, filled once from the proto and then editable
 * through setters. A null proto leaves every field at its default of 0, null or false, and
 * privateGroupType stays 0.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmAimedParkCodeInfo
 */
public class CmmAimedParkCodeInfoBean implements Serializable {
    private int index;

    private String lineKeyId;

    private int lineKeyType;

    private String alias;

    private String callParkCode;

    private String privateCallParkCode;

    private String privateCallParkGroupId;

    private boolean isAvailable;

    /**
     * Never read from the proto; stays false until setCanPark is called.
     */
    private boolean canPark;
    /**
     * Stays 0 unless the proto carries a private group ext type.
     */
    private int privateGroupType = 0;

    public CmmAimedParkCodeInfoBean(PhoneProtos.CmmAimedParkCodeInfoProto proto) {
        if (proto == null) {
            return;
        }

        index = proto.getIndex();
        lineKeyId = proto.getLineKeyId();
        lineKeyType = proto.getLineKeyType();
        alias = proto.getAlias();
        callParkCode = proto.getCallParkCode();
        privateCallParkCode = proto.getPrivateCallParkCode();
        privateCallParkGroupId = proto.getPrivateCallParkGroupId();
        isAvailable = proto.getIsAvailable();
        if (proto.hasPrivateGroupExtType()) {
            privateGroupType = proto.getPrivateGroupExtType();
        }
    }

    public String getAlias() {
        return alias;
    }

    public int getIndex() {
        return index;
    }

    public String getLineKeyId() {
        return lineKeyId;
    }

    public int getLineKeyType() {
        return lineKeyType;
    }

    /**
     * Line key type 2 returns the private park code and every other type returns the regular one.
     * For example, type 1 with callParkCode "A" and privateCallParkCode "B" gives "A".
     */
    public String getParkCode() {
        return lineKeyType == 2
                ? privateCallParkCode : callParkCode;
    }

    public String getPrivateCallParkGroupId() {
        return privateCallParkGroupId;
    }

    public int getPrivateGroupType() {
        return privateGroupType;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isCanPark() {
        return canPark;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setCanPark(boolean canPark) {
        this.canPark = canPark;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLineKeyId(String lineKeyId) {
        this.lineKeyId = lineKeyId;
    }

    public void setLineKeyType(int lineKeyType) {
        this.lineKeyType = lineKeyType;
    }

    public void setPrivateCallParkGroupId(String privateCallParkGroupId) {
        this.privateCallParkGroupId = privateCallParkGroupId;
    }

    public void setPrivateGroupType(int privateGroupType) {
        this.privateGroupType = privateGroupType;
    }
}
