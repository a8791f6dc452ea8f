package com.belrozo.videobox.sip.shortcut;

import java.util.List;

/**
 * What a phone app opened from an SMS session is told of it (as JSON): the user's language, the session, who the user
 * is in it and who the others are.
 */
public class PhoneAppSmsExtensionBean {
    private String lang;
    private String sessionId;
    private PbxZAppSmsContactBean fromContact;
    private List<PbxZAppSmsContactBean> toContacts;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFromContact(PbxZAppSmsContactBean fromContact) {
        this.fromContact = fromContact;
    }

    public void setToContacts(List<PbxZAppSmsContactBean> toContacts) {
        this.toContacts = toContacts;
    }

    /** A party of the SMS session: its name, e-mail address (of a Zoom contact) and phone number. */
    public static class PbxZAppSmsContactBean {
        private String userName;
        private String emailAddress;
        private String phoneNumber;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
