/*
 * Immutable value holder for one participant name tag. The constructor sets every field once and
 * the class has no setters, so an instance keeps the values it was built with. Callers read the
 * values back through the getters, and toString prints all of them in declaration order.
 */
package com.belrozo.videobox.confapp;

public class CmmUserSmartNameTag {
    private int mTagID;
    private String mDisplayName;
    private String mAvatarLocalPath;
    /**
     * Node identifiers are longs and are separate from the int tag ID. The owner node and the
     * bound companion node are stored independently and are not checked against each other.
     */
    private long mOwnerNodeID;
    /**
     * needToShow and mIsActive are independent flags. isNeedToShow and isActive each return one of
     * them unchanged, without combining them.
     */
    private boolean needToShow;
    private boolean mIsActive;
    private float mPositionX;
    private float mPositionY;
    private int mAlignment;
    private long mBindCompanionNodeID;
    private String mBindJID;

    /**
     * Arguments are copied straight into the fields with no validation. Null strings stay null,
     * and positions and alignment keep whatever values they were given.
     */
    public CmmUserSmartNameTag(int mTagID, String mDisplayName, String mAvatarLocalPath, long mOwnerNodeID, boolean needToShow, boolean mIsActive, float mPositionX, float mPositionY, int mAlignment, long mBindCompanionNodeID, String mBindJID) {
        this.mTagID = mTagID;
        this.mDisplayName = mDisplayName;
        this.mAvatarLocalPath = mAvatarLocalPath;
        this.mOwnerNodeID = mOwnerNodeID;
        this.needToShow = needToShow;
        this.mIsActive = mIsActive;
        this.mPositionX = mPositionX;
        this.mPositionY = mPositionY;
        this.mAlignment = mAlignment;
        this.mBindCompanionNodeID = mBindCompanionNodeID;
        this.mBindJID= mBindJID;
    }

    public int getAlignment() {
        return mAlignment;
    }

    public String getAvatarLocalPath() {
        return mAvatarLocalPath;
    }

    public long getBindCompanionNodeID() {
        return mBindCompanionNodeID;
    }
    
    public String getBindJID() {
        return mBindJID;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public long getOwnerNodeID() {
        return mOwnerNodeID;
    }

    public float getPositionX() {
        return mPositionX;
    }

    public float getPositionY() {
        return mPositionY;
    }

    public int getTagID() {
        return mTagID;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isNeedToShow() {
        return needToShow;
    }

    @Override
    public String toString() {
        return "CmmUserSmartNameTag{" +
                "mTagID=" + mTagID +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mAvatarLocalPath='" + mAvatarLocalPath + '\'' +
                ", mOwnerNodeID=" + mOwnerNodeID +
                ", needToShow=" + needToShow +
                ", mIsActive=" + mIsActive +
                ", mPositionX=" + mPositionX +
                ", mPositionY=" + mPositionY +
                ", mAlignment=" + mAlignment +
                ", mBindCompanionNodeID=" + mBindCompanionNodeID +
                ", mBindJID='" + mBindJID + '\'' +
                '}';
    }
}
