/*
 * Holds a call peer's details as plain mutable fields, each with a getter and a setter and no
 * checks. A setter stores exactly the number or reference it is given, and the getter hands back
 * that same reference. Fields that were never set keep Java's defaults: 0 for the numbers, types
 * and flags, and null for the strings and protobuf messages.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.google.protobuf.MessageLite;

/**
 * The other party of a phone call to place or to pick up: the number (its country code, URI, type), the name and
 * location, the push and emergency call types, the call's flags, the carrier's extra data, and the nomadic
 * emergency location and call detail record information that go with it.
 */
public class CallPeerInfo {
    /**
     * This is a long, unlike the int type fields. Its default of 0 can't be told apart from a code
     * that was set to 0.
     */
    private long countryCode;
    private String peerUri;
    private int numberType;
    private String peerName;
    private int pushCallActionType;
    private int emCallType;
    private int emCallActionType;
    private String peerLocation;
    /**
     * This is a single int with no masks defined here. setFlags replaces the whole value, so to
     * add one bit, read getFlags first and OR the bit into it.
     */
    private int flags;
    /**
     * The field is typed only as MessageLite, so any protobuf lite message fits. A reader must
     * know which concrete message was stored in order to cast it.
     */
    private MessageLite extraData;
    /**
     * Both protobuf messages are kept as given and stay null until they are set.
     */
    private PhoneProtos.CmmSIPCallNomadicLocation nomadicInfo;
    private PhoneProtos.CmmSIPCallCDRInfoProto cdrInfo;

    public long getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(long countryCode) {
        this.countryCode = countryCode;
    }

    public String getPeerUri() {
        return peerUri;
    }

    public void setPeerUri(String peerUri) {
        this.peerUri = peerUri;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public int getPushCallActionType() {
        return pushCallActionType;
    }

    public void setPushCallActionType(int pushCallActionType) {
        this.pushCallActionType = pushCallActionType;
    }

    public int getEmCallType() {
        return emCallType;
    }

    public void setEmCallType(int emCallType) {
        this.emCallType = emCallType;
    }

    public int getEmCallActionType() {
        return emCallActionType;
    }

    public void setEmCallActionType(int emCallActionType) {
        this.emCallActionType = emCallActionType;
    }

    public String getPeerLocation() {
        return peerLocation;
    }

    public void setPeerLocation(String peerLocation) {
        this.peerLocation = peerLocation;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public MessageLite getExtraData() {
        return extraData;
    }

    public void setExtraData(MessageLite extraData) {
        this.extraData = extraData;
    }

    public PhoneProtos.CmmSIPCallNomadicLocation getNomadicInfo() {
        return nomadicInfo;
    }

    public void setNomadicInfo(PhoneProtos.CmmSIPCallNomadicLocation nomadicInfo) {
        this.nomadicInfo = nomadicInfo;
    }

    public PhoneProtos.CmmSIPCallCDRInfoProto getCdrInfo() {
        return cdrInfo;
    }

    public void setCdrInfo(PhoneProtos.CmmSIPCallCDRInfoProto cdrInfo) {
        this.cdrInfo = cdrInfo;
    }
}
