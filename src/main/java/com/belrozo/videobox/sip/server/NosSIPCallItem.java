/*
 * Holds the details of one pushed incoming call as plain fields that are filled through the
 * setters and read back through the getters. The static parsers turn the push's text values into
 * the int fields (third-party type, attestation level, redirect types) and give 0 for anything
 * missing or unreadable, so these fields never hold an error marker. checkValues fills in the
 * caller names and the time that the push left empty, so it only has an effect after the setters
 * have run. Because the nested RedirectInfo is Serializable as well, an item can be passed or
 * stored whole, with its redirect chain.
 */
package com.belrozo.videobox.sip.server;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Serializable;

import us.zoom.proguard.StringUtil;

/**
 * An incoming phone call announced by a push message (NOS) before the phone module is connected: who calls,
 * which server and session carry the call, and how it reached the user (redirects, third party, spam and
 * attestation marks).
 */
public class NosSIPCallItem implements Serializable {

    /**
     * Fixed so that a serialized item still reads back after compatible field changes; changing it
     * makes items written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String extensionId;
    private String serverId;
    private String from;
    private String fromName;
    private String to;
    private String sid;
    private String domainName;
    /**
     * Milliseconds since the epoch once checkValues fills it in; a value of 0 or less counts as
     * unset.
     */
    private long timestamp;
    private String siplb;
    private String traceId;
    private String calledNumber;
    private int thirdtype;
    private String thirdname;
    private String thirdnumber;
    private int callType;
    private String number;
    private String geoLocation;
    private int addressType;
    private int threatType;
    private int spamType;
    private String fromLocation;
    private String fromExtName;
    private String toLineId;
    /**
     * Null when the push carried no redirect data, because parseFromFormData returns null for null
     * or empty text.
     */
    private RedirectInfo redirectInfo;
    /**
     * Holds what parseAttestLevel gives: 0 when unknown, 1 to 3 for the letters, or any other
     * number passed through unchanged.
     */
    private int attestLevel;
    private long callOptions;
    private String fromE123;

    /** The third-party type of the push's "thirdtype" value, 0 if there is none. */
    public static int parseThirdType(@Nullable String text) {
        // Goes straight to the shared parser, so " 4 " gives 4, and null, blank or non-numeric
        // text gives 0.
        return parseInt(text);
    }

    /** The STIR/SHAKEN attestation level: A 1, B 2, C 3, or the number given; 0 if unknown. */
    public static int parseAttestLevel(@Nullable String text) {
        if (StringUtil.isEmptyOrNull(text)) {
            return 0;
        }
        // Trimmed before the letter checks, so " b " gives 2. A letter outside A to C, such as D,
        // falls through to parseInt and gives 0, while "2" also gives 2.
        String level = text.trim();
        if ("A".equalsIgnoreCase(level)) {
            return 1;
        }
        if ("B".equalsIgnoreCase(level)) {
            return 2;
        }
        if ("C".equalsIgnoreCase(level)) {
            return 3;
        }
        return parseInt(level);
    }

    /**
     * Shared by the static parsers and RedirectInfo. A value too large for an int, such as
     * 3000000000, also throws NumberFormatException and gives 0, so callers never see an
     * exception. The cost is that a sent 0 and a missing value look the same.
     */
    private static int parseInt(@Nullable String text) {
        if (StringUtil.isEmptyOrNull(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fills what the push left out: the caller's name falls back to the number, the time to now. */
    public void checkValues() {
        // Runs first so that the name fallback below copies the value that safeTrim returns rather
        // than the raw one.
        from = StringUtil.safeTrim(from);
        if (StringUtil.isEmptyOrNull(fromName)) {
            fromName = from;
        }
        // Runs after the fromName fallback, so with from "100" and no names set, both fromName and
        // fromExtName end up as "100".
        if (StringUtil.isEmptyOrNull(fromExtName)) {
            fromExtName = fromName;
        }
        // Negative times count as missing too, so after this call the item carries a positive
        // time.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }
    }

    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(String extensionId) {
        this.extensionId = extensionId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSiplb() {
        return siplb;
    }

    public void setSiplb(String siplb) {
        this.siplb = siplb;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public int getThirdtype() {
        return thirdtype;
    }

    public void setThirdtype(int thirdtype) {
        this.thirdtype = thirdtype;
    }

    public String getThirdname() {
        return thirdname;
    }

    public void setThirdname(String thirdname) {
        this.thirdname = thirdname;
    }

    public String getThirdnumber() {
        return thirdnumber;
    }

    public void setThirdnumber(String thirdnumber) {
        this.thirdnumber = thirdnumber;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public int getThreatType() {
        return threatType;
    }

    public void setThreatType(int threatType) {
        this.threatType = threatType;
    }

    public int getSpamType() {
        return spamType;
    }

    public void setSpamType(int spamType) {
        this.spamType = spamType;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getFromExtName() {
        return fromExtName;
    }

    public void setFromExtName(String fromExtName) {
        this.fromExtName = fromExtName;
    }

    public String getToLineId() {
        return toLineId;
    }

    public void setToLineId(String toLineId) {
        this.toLineId = toLineId;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public int getAttestLevel() {
        return attestLevel;
    }

    public void setAttestLevel(int attestLevel) {
        this.attestLevel = attestLevel;
    }

    public long getCallOptions() {
        return callOptions;
    }

    public void setCallOptions(long callOptions) {
        this.callOptions = callOptions;
    }

    public String getFromE123() {
        return fromE123;
    }

    public void setFromE123(String fromE123) {
        this.fromE123 = fromE123;
    }

    /** How the call was redirected before it reached the user: the last hop and the end of the chain. */
    public static class RedirectInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The type fields come from parseInt and are 0 when their key is absent. The name, number
         * and extension id fields are null when their key is absent.
         */
        private int lastType;
        private String lastNumber;
        private String lastName;
        private int endType;
        private String endNumber;
        private String endName;
        private String endExtId;

        /** Reads "lastType=..&lastNumber=..&lastName=..&endType=..&endNumber=..&endName=..&endExtId=..". */
        @Nullable
        public static RedirectInfo parseFromFormData(@Nullable String formData) {
            if (StringUtil.isEmptyOrNull(formData)) {
                return null;
            }
            // The made-up scheme and host turn the form data into the query of a hierarchical URI,
            // so getQueryParameter can find each key and return its value decoded.
            Uri uri = Uri.parse("redirect://info?" + formData);
            // Any non-empty text yields an object, even one with no known keys. For example,
            // "lastType=2&lastNumber=100" gives lastType 2 and lastNumber "100", with endType 0
            // and the other fields null.
            RedirectInfo info = new RedirectInfo();
            info.lastType = parseInt(uri.getQueryParameter("lastType"));
            info.lastNumber = uri.getQueryParameter("lastNumber");
            info.lastName = uri.getQueryParameter("lastName");
            info.endType = parseInt(uri.getQueryParameter("endType"));
            info.endNumber = uri.getQueryParameter("endNumber");
            info.endName = uri.getQueryParameter("endName");
            info.endExtId = uri.getQueryParameter("endExtId");
            return info;
        }

        public int getLastType() {
            return lastType;
        }

        public String getLastNumber() {
            return lastNumber;
        }

        public String getLastName() {
            return lastName;
        }

        public int getEndType() {
            return endType;
        }

        public String getEndNumber() {
            return endNumber;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndExtId() {
            return endExtId;
        }
    }
}
