/*
 * Declares the push-to-talk channel calls and the close-modal and copy-text sinks that both the
 * phone-app wrapper and its implementation supply, alongside the view-model binding of the
 * lifecycle interface.
 */
package us.zoom.zapp.internal.jni.phoneapp;

import us.zoom.zapp.jni.common.IZappJNICallBackLifeCycle;

public abstract class AbsZappPhoneAppNativeCall implements IZappJNICallBackLifeCycle {

    abstract boolean PttConnectChannel(String js_req_id, String channelId);

    abstract boolean PttDisconnectChannel(String js_req_id, String channelId);

    abstract byte[] PttGetActiveChannel();

    abstract void PttOpenChannel(String js_req_id, String channelId);

    abstract void sinkCloseModal();

    abstract void sinkCopyText(String text);
}
