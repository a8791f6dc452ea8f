package us.zoom.zmsg.model;

import java.io.Serializable;

/**
 * What of a thread's comments the user has read: the comments after readTime (server time) are new to the user.
 */
public class ThreadUnreadInfo implements Serializable {
    public long readTime;
}
