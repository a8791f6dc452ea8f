/*
 * Holds a document id and an auth code, which count as valid only when both are non-empty, plus a
 * handled flag that starts true. clear empties both strings but leaves the handled flag unchanged.
 */
package com.belrozo.videobox.ptapp.zr;

import us.zoom.proguard.StringUtil;

public class PairedWhiteBoardInfo {
    /** 白板内存缓存 **/
    public String mDocId;
    public String mAuthCode;
    public boolean isHandled = true;

    /**
     * Sets empty strings rather than null, so isValid turns false while the getters return empty.
     */
    public void clear() {
        mDocId = "";
        mAuthCode = "";
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public String getDocId() {
        return mDocId;
    }

    public boolean isHandled() {
        return isHandled;
    }

    public boolean isValid() {
        return !StringUtil.isEmpty(mDocId) && !StringUtil.isEmpty(mAuthCode);
    }

    public void setAuthCode(String mAuthCode) {
        this.mAuthCode = mAuthCode;
    }

    public void setDocId(String mDocId) {
        this.mDocId = mDocId;
    }

    public void setHandled(boolean handled) {
        isHandled = handled;
    }


}
