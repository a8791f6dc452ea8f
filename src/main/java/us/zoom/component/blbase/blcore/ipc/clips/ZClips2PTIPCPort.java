/*
 * Lazily created singleton port that carries byte messages from the Clips side to the peer whose
 * pid the messenger's getPid reports. Callers use sendMessage and setNativePortReady, which hand
 * off to the inherited IPCPort methods. The override sendMessageThroughAIDL checks that PtService
 * is available, looks up both pids, wraps the payload with them through PidMessageCodec, and
 * passes it to ptService.send addressed to the Clips line in AIDL mode. Every failure is logged
 * and returned as false instead of thrown.
 */
package us.zoom.component.blbase.blcore.ipc.clips;

import us.zoom.component.blbase.blcore.IZmBusinessLine;
import us.zoom.component.blbase.blcore.ipc.IPCPort;
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineIPCMode;
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode;
import us.zoom.proguard.BusinessLineManager;
import us.zoom.proguard.BlMessenger;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PidMessageCodec;
import us.zoom.proguard.PtService;

/**
 * ipc port from zClips to PT
 *
 */
public class ZClips2PTIPCPort extends IPCPort {
    private static final String TAG = "ZClips2PTIPCPort";
    
    // region singleton
    private static ZClips2PTIPCPort instance;
    
    private ZClips2PTIPCPort() {
    }
    
    /**
     * get singleton instance
     *
     * @return instance
     */
    public static synchronized ZClips2PTIPCPort getInstance() {
        // The check runs under the class lock because getInstance is synchronized, so concurrent
        // first calls still create only one instance.
        if (instance == null) {
            instance = new ZClips2PTIPCPort();
        }
        
        return instance;
    }
    // endregion
    
    // region override of IPCPort
    @Override
    protected int getPortType() {
        // Fixed port type for this subclass; the PT-side ports return 2 and 4, so each port
        // reports a distinct value.
        return 1;
    }
    
    @Override
    protected int getCurPeerPid() {
        Integer pid = BusinessLineManager.INSTANCE.getMessenger().getPid();
        // A pid that has not been registered becomes -1, so the int-returning override still has a
        // value when no peer is known.
        return pid == null ? -1 : pid;
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    
    // 参数是业务方自定义的字节流数据
    @Override
    protected boolean sendMessageThroughAIDL(byte[] message) {
        BusinessLineManager businessLineManager = BusinessLineManager.INSTANCE;

        PtService ptService = businessLineManager.getPtService();
        // Without PtService there is nothing to send through, so this returns false before any pid
        // lookup or encoding.
        if (ptService == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, ptService not ready");
            return false;
        }
        
        BlMessenger messenger = businessLineManager.getMessenger();
        // The sender is the pid registered for the Clips line and the receiver is the messenger's
        // own pid, the same value getCurPeerPid reports. The PT-side ports use the opposite
        // pairing.
        Integer senderPid = messenger.getPidOf(IZmBusinessLine.Clips.ordinal());
        Integer receiverPid = businessLineManager.getMessenger().getPid();
        // The codec needs both pids, so a missing one ends the send here with false.
        if (senderPid == null || receiverPid == null) {
            Logger2.e(TAG, "sendMessageThroughAIDL failed, cannot get pid");
            return false;
        }
        
        try {
            byte[] encodedMessage = PidMessageCodec.encodeMessage(senderPid, receiverPid, message);
            Logger2.i(getTag(), "sendMessageThroughAIDL, senderPid=%d, receiverPid=%d, encodedMessage.length=%d",
                    senderPid, receiverPid, encodedMessage.length);
            ptService.send(IZmBusinessLine.Clips.ordinal(), encodedMessage, IZmBusinessLineIPCMode.AIDL.ordinal(), IZmBusinessLineThreadMode.Unspecified.ordinal());
        } catch (Exception e) {
            Logger2.e(getTag(), e, "sendMessageThroughAIDL, exception");
            return false;
        }
        
        return true;
    }
    // endregion
    
    // region 本地库管理
    /**
     * 将当前数据通过AIDL的方式发送
     */
    // 封装IPCPort抽象类中的受保护方法
    public boolean sendMessage(byte[] message) {
        // Public entry point for the inherited protected _sendMessage, so code outside the IPCPort
        // hierarchy can send.
        return _sendMessage(message);
    }
    
    public void setNativePortReady(boolean ready) {
        // Public entry point for the inherited protected _setNativePortReady.
        _setNativePortReady(ready);
    }
    // endregion
}
