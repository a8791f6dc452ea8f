/*
 * Lazily created singleton port that carries byte messages from the PT side to the Meeting line.
 * The public sendMessage and setNativePortReady hand off to the inherited IPCPort methods. The
 * sendMessageThroughAIDL override gets the BlMessageSender registered for Meeting, then takes the
 * sender pid from the messenger's own getPid and the receiver pid from Meeting's registration. It
 * encodes the payload with both pids and sends it in AIDL mode with an unspecified thread mode.
 * Each failed step logs and returns false.
 */
package us.zoom.component.blbase.blcore.ipc.platform;

import us.zoom.component.blbase.blcore.IZmBusinessLine;
import us.zoom.component.blbase.blcore.ipc.IPCPort;
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineIPCMode;
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode;
import us.zoom.proguard.BlMessageSender;
import us.zoom.proguard.BusinessLineManager;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PidMessageCodec;

/**
 * ipc port from PT to meeting
 *
 */
public class PT2MeetingIPCPort extends IPCPort {
    private static final String TAG = "PT2MeetingIPCPort";
    
    // region singleton
    private static PT2MeetingIPCPort instance;
    
    private PT2MeetingIPCPort() {
    }
    
    /**
     * get singleton instance
     *
     * @return instance
     */
    public static synchronized PT2MeetingIPCPort getInstance() {
        // Since getInstance is synchronized, concurrent first calls cannot build two ports.
        if (instance == null) {
            instance = new PT2MeetingIPCPort();
        }
        
        return instance;
    }
    // endregion
    
    // region override of IPCPort
    @Override
    protected int getPortType() {
        // Fixed port type for this subclass; it differs from the 1 and 2 returned by the
        // Clips-related ports.
        return 4;
    }
    
    @Override
    protected int getCurPeerPid() {
        Integer pid = BusinessLineManager.INSTANCE.getMessenger().getPidOf(IZmBusinessLine.Meeting.ordinal());
        // The peer is whatever pid Meeting has registered, and -1 stands in when none is known
        // yet. This is the same lookup used for receiverPid below.
        return pid == null ? -1 : pid;
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    
    @Override
    protected boolean sendMessageThroughAIDL(byte[] message) {
        BusinessLineManager businessLineManager = BusinessLineManager.INSTANCE;
        BlMessageSender sender = businessLineManager.getMessageSender(IZmBusinessLine.Meeting.ordinal());
        // With no sender registered for Meeting there is no route, so this returns false before
        // pids are resolved.
        if (sender == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, IZmBLMessageSender is null");
            return false;
        }
        
        Integer senderPid = businessLineManager.getMessenger().getPid();
        Integer receiverPid = businessLineManager.getMessenger().getPidOf(IZmBusinessLine.Meeting.ordinal());
        // Both pids must be present for PidMessageCodec to label the message, so a missing one
        // returns false.
        if (senderPid == null || receiverPid == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, cannot get pid");
            return false;
        }
        
        try {
            byte[] encodedMessage = PidMessageCodec.encodeMessage(senderPid, receiverPid, message);
            Logger2.i(getTag(), "sendMessageThroughAIDL, senderPid=%d, receiverPid=%d, encodedMessage.length=%d",
                    senderPid, receiverPid, encodedMessage.length);
            sender.send(IZmBusinessLine.Meeting.ordinal(), encodedMessage, IZmBusinessLineIPCMode.AIDL.ordinal(), IZmBusinessLineThreadMode.Unspecified.ordinal());
            // Logged only when send returns normally; a thrown exception skips this and goes to
            // the catch.
            Logger2.i(getTag(), "sendMessageThroughAIDL end");
        } catch (Exception e) {
            // Encoding and send failures are caught here and reported as false rather than
            // propagated.
            Logger2.e(getTag(), e, "sendMessageThroughAIDL, exception");
            return false;
        }
        
        return true;
    }
    // endregion
    
    // region 本地库管理
    
    public boolean sendMessage(byte[] message) {
        // Makes the inherited protected _sendMessage available to callers outside the class
        // hierarchy.
        return _sendMessage(message);
    }
    
    public void setNativePortReady(boolean ready) {
        // Makes the inherited protected _setNativePortReady available to callers outside the class
        // hierarchy.
        _setNativePortReady(ready);
    }
    // endregion
}
