/*
 * Holds a meeting template's id, type and name as immutable values, turning null strings into
 * empty ones when it is built. It can be passed between components as a Parcelable or through Java
 * serialization. getMeetingTemplateBuilder copies the three values into a
 * MeetingInfoProtos.MeetingTemplate builder.
 */
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A meeting template of the account: its id, its type (0: no template) and its name. A template sets options
 * of the meetings scheduled with it ({@link MeetingInfoProtos.templateSetting}).
 */
public class TemplateItem implements Parcelable, Serializable {

    private final String templateId;
    private final int templateType;
    private final String templateName;

    public TemplateItem(String templateId, int templateType, String templateName) {
        // Turning null into "" keeps null out of the getters and the protobuf setters, which throw
        // on null strings.
        this.templateId = templateId == null ? "" : templateId;
        this.templateType = templateType;
        this.templateName = templateName == null ? "" : templateName;
    }

    protected TemplateItem(Parcel in) {
        // Reads string, int, string in the same order writeToParcel writes them. Going through the
        // public constructor applies the same null handling.
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTemplateName() {
        return templateName;
    }

    /** The template as a meeting carries it. */
    public MeetingInfoProtos.MeetingTemplate.Builder getMeetingTemplateBuilder() {
        // Each call returns a new builder, so a caller can add fields without affecting other
        // calls.
        return MeetingInfoProtos.MeetingTemplate.newBuilder()
                .setTemplateId(templateId)
                .setTemplateType(templateType)
                .setTemplateName(templateName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one side alone makes the fields
        // read back wrong.
        dest.writeString(templateId);
        dest.writeInt(templateType);
        dest.writeString(templateName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild TemplateItem objects and arrays from a Parcel.
     */
    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel in) {
            return new TemplateItem(in);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
