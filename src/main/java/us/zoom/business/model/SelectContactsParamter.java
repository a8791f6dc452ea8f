package us.zoom.business.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import us.zoom.business.buddy.model.IZmBuddyMetaInfo;

/**
 * What the contacts picker is opened with: its title, instruction and OK button text, the contacts chosen already,
 * and which contacts it offers.
 */
public class SelectContactsParamter implements Serializable {

    @Nullable
    public String title;
    @Nullable
    public String instructionMessage;
    @Nullable
    public String btnOkText;
    /** The emails (or jids) of the contacts that are chosen when the picker opens. */
    @Nullable
    public ArrayList<String> preSelectedItems;
    /** The contacts that are chosen when the picker opens. */
    @Nullable
    public ArrayList<IZmBuddyMetaInfo> zmBuddyMetaInfoList;
    /** The contacts chosen when the picker opens may be unchosen. */
    public boolean mableToDeselectPreSelected;
    /** The picker slides in from the bottom. */
    public boolean isAnimBottomTop;
    /** Offer only the contacts of the user's own organization. */
    public boolean isOnlySameOrganization;
    public boolean includeRobot;
    /** Offer the user too. */
    public boolean includeMe;
    /** Offer all the members of a group, also the ones that are in it already. */
    public boolean isContainsAllInGroup;
    /** The picker chooses the alternative hosts of a meeting. */
    public boolean isAlternativeHost;
    /** The email of the user the meeting is scheduled for, when choosing its alternative hosts. */
    @Nullable
    public String scheduleForAltHostEmail;
}
