package com.belrozo.videobox.ptapp.enums;

public interface MsgComponentType {
    public static final int MsgComponentType_None = 0;
    // support Meeting Card
    public static final int MsgComponentType_MeetingCard = 1 << 0;
    // support Attachment
    public static final int MsgComponentType_Attachment = 1 << 1;
    // support Email
    public static final int MsgComponentType_Email = 1 << 2;
    // support trigger by user 
    public static final int MsgComponentType_IsTriggerByUser = 1 << 3;
    //link unfurling v2
    public static final int MsgComponentType_IsLinkUnfurlingV2 = 1 << 4;
    //the msg includes recording
    public static final int MsgComponentType_Recording = 1 << 5;
    //support summary
    public static final int MsgComponentType_Summary = 1 << 6;
    //support assets
    public static final int MsgComponentType_Assets = 1 << 7;
}
