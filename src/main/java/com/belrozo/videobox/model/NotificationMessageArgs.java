package com.belrozo.videobox.model;

import java.io.Serializable;

/**
 * What a chat notification keeps of its message (as JSON in the notification's extra): the session it opens, the
 * session's name and the channel option of the push.
 */
public class NotificationMessageArgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private String sessionName;
    private String channeloption;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getChanneloption() {
        return channeloption;
    }

    public void setChanneloption(String channeloption) {
        this.channeloption = channeloption;
    }
}
