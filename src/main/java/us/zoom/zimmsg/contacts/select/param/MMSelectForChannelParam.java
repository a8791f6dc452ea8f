/*
 * Carries the settings for creating a channel on top of the contact-selection parameters:
 * classification, group name, history access, posting and reply rules, @all limits, and app and
 * workflow permissions.
 */
package us.zoom.zimmsg.contacts.select.param;

import us.zoom.business.model.SelectContactsParamter;

public class MMSelectForChannelParam extends SelectContactsParamter {
    public String classificationId;

    public String createGroupName;
    public boolean isAccessHistory;

    public boolean isPostByAdmin = false;
    public boolean isAllowEveryoneToReply = false;
    public boolean isAtAllDisabled = false;
    public boolean isAtAllRestrictedToAdmins = false;

    public boolean isInternalMemberCanAddApps = false;
    public int whoCanUseWorkFlow = 0;
}
