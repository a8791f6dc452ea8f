/*
 * Callback set for sub-conference lifecycle events: preparation, creation, destruction, joining,
 * leaving, switching, disclaimer signing and local instance state. Every method has an empty
 * default body, so an implementer overrides only the events it needs and can skip the rest.
 */
package com.belrozo.videobox.confapp.feature;

public interface IZmMultiConfEventCallback {
    default void onPrepareSubConfMaterial(long id) {
    }

    default void onSubConfCreated(boolean res, long subConfID, long leaderNodeID) {
    }

    default void onSubConfDestroying(long subConfID, long leaderNodeID) {
    }

    default void onBeginJoinSub(long subConfID, int confInstType, long nodeId) {
    }

    default void onJoinSub(long res, int confInstType) {
    }

    default void onLeaveSub(long res, int confInstType) {
    }

    default void onSwitchSub(long res, int confInstType) {
    }

    default void onSignDisclaimer(long subConfID, int confInstType, long nodeId) {
    }

    default void onBeginLeaveSub(long subConfID, int confInstType, long nodeId) {
    }

    default void onBeginSwitchSub(long subConfID, long fromConfid, int toConfid, long nodeId) {
    }

    /**
     * The main-conference flag, the count and the local instance type arrive in one call. A
     * handler can therefore read all three together.
     */
    default void onLocalStateChanged(boolean hasMainConf, int amount, int localInstanceType) {
    }
}
