/*
 * Lazily created singleton port that carries byte messages from the PT side to the Clips line.
 * Outside callers go through sendMessage and setNativePortReady, which hand off to the protected
 * IPCPort methods. The sendMessageThroughAIDL override needs a BlMessageSender registered for
 * Clips and pids for both ends. It labels the payload with the sender and receiver pids through
 * PidMessageCodec, then sends it in AIDL mode. A missing sender, a missing pid or any exception
 * produces false together with an error log.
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
 * ipc port from PT to zClips
 *
 */
public class PT2ZClipsIPCPort extends IPCPort {
    private static final String TAG = "PT2ZClipsIPCPort";

    // region singleton
    private static PT2ZClipsIPCPort instance;
    
    private PT2ZClipsIPCPort() {
    }
    
    /**
     * get singleton instance
     *
     * @return instance
     */
    public static synchronized PT2ZClipsIPCPort getInstance() {
        // Lazy creation under the class lock, so every caller receives the same port object.
        if (instance == null) {
            instance = new PT2ZClipsIPCPort();
        }
        
        return instance;
    }
    // endregion
    
    // region override of IPCPort
    @Override
    protected int getPortType() {
        // Port type constant for this subclass; ZClips2PTIPCPort returns 1 and PT2MeetingIPCPort
        // returns 4.
        return 2;
    }
    
    @Override
    protected int getCurPeerPid() {
        Integer pid = BusinessLineManager.INSTANCE.getMessenger().getPidOf(IZmBusinessLine.Clips.ordinal());
        // Reports the pid registered for Clips, or -1 when none is registered. This is the same
        // pid later used as receiverPid.
        return pid == null ? -1 : pid;
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    
    @Override
    protected boolean sendMessageThroughAIDL(byte[] message) {
        BusinessLineManager businessLineManager = BusinessLineManager.INSTANCE;
        BlMessageSender sender = businessLineManager.getMessageSender(IZmBusinessLine.Clips.ordinal());
        // 是否有可用的消息服务端
        if (sender == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, zClipsService not ready");
            return false;
        }
        
        // The sender is this process's own messenger pid and the receiver is the Clips pid, the
        // reverse of ZClips2PTIPCPort's pairing.
        Integer senderPid = businessLineManager.getMessenger().getPid();
        Integer receiverPid = businessLineManager.getMessenger().getPidOf(IZmBusinessLine.Clips.ordinal());
        // Encoding needs both pids, so sending stops here with false if either lookup returns
        // null.
        if (senderPid == null || receiverPid == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, cannot get pid");
            return false;
        }
        
        try {
            byte[] encodedMessage = PidMessageCodec.encodeMessage(senderPid, receiverPid, message);
            Logger2.i(getTag(), "sendMessageThroughAIDL, senderPid=%d, receiverPid=%d, encodedMessage.length=%d",
                    senderPid, receiverPid, encodedMessage.length);
            // The send is addressed to the Clips line ordinal with AIDL transport and no
            // particular thread mode requested.
            sender.send(IZmBusinessLine.Clips.ordinal(), encodedMessage, IZmBusinessLineIPCMode.AIDL.ordinal(), IZmBusinessLineThreadMode.Unspecified.ordinal());
            Logger2.i(getTag(), "sendMessageThroughAIDL end");
        } catch (Exception e) {
            // Any exception from encoding or sending is logged and reported as false, so callers
            // never see it thrown.
            Logger2.e(getTag(), e, "sendMessageThroughAIDL, exception");
            return false;
        }
        
        return true;
    }
    // endregion
    
    // region 本地库管理
    public boolean sendMessage(byte[] message) {
        // Public wrapper so code outside the IPCPort hierarchy can reach the protected
        // _sendMessage.
        return _sendMessage(message);
    }
    
    public void setNativePortReady(boolean ready) {
        // Public wrapper so code outside the IPCPort hierarchy can reach the protected
        // _setNativePortReady.
        _setNativePortReady(ready);
    }
    // endregion
}
