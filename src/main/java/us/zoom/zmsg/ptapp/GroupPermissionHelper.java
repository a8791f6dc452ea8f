/*
 * Answers the reply-permission query from the wrapped group's property, which is fetched again on
 * every call.
 */
package us.zoom.zmsg.ptapp;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;

public class GroupPermissionHelper implements IGroupPermissionHelper {
    private final ZoomGroup mGroup;

    public GroupPermissionHelper(@Nullable ZoomGroup group) {
        mGroup = group;
    }

    @Override
    public boolean isEveryOneCanReply() {
        IMProtos.zGroupProperty groupProperty = mGroup.getGroupProperty();
        // A group with no property yields false, so replying is treated as not allowed.
        if (groupProperty != null) {
            return groupProperty.getIsEveryOneCanReply();
        }

        return false;
    }
}
