/*
 * Holds a call id together with the park event, location number, begin time and timeout copied
 * from a PhoneProtos.CmmCallParkParam, as a Serializable value that can be handed between
 * components.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmCallParkParam: a call parked (or picked up) at a park location, with its call id
 */
public class CmmCallParkParamBean implements Serializable {
    private String callId;

    private int event;

    private String locNum;

    private long beginTime;

    private long timeOut;

    public CmmCallParkParamBean(String callId, PhoneProtos.CmmCallParkParam proto) {
        this.callId = callId;
        // With a null proto only the call id is set: event, beginTime and timeOut stay 0 and
        // locNum stays null.
        if (proto == null) {
            return;
        }

        event = proto.getEvent();
        locNum = proto.getLocNum();
        beginTime = proto.getBeginTime();
        timeOut = proto.getTimeOut();
    }

    public String getCallId() {
        return callId;
    }

    public int getEvent() {
        return event;
    }

    public String getLocNum() {
        return locNum;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
