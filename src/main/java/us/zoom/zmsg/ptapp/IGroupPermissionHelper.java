/*
 * Lets callers ask about reply permission without reading the group property themselves.
 */
package us.zoom.zmsg.ptapp;

public interface IGroupPermissionHelper {
    /**
     * Mirrors zGroupProperty.getIsEveryOneCanReply().
     */
    boolean isEveryOneCanReply();
}
