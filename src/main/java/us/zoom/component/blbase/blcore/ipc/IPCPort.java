package us.zoom.component.blbase.blcore.ipc;

import android.os.Process;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.ListJoiner;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PidMessageCodec;
import us.zoom.proguard.StringBuilderFactory;

/**
 * implementation of an IPC communication port
 *
 */
public abstract class IPCPort {
    // region property
    // 缓存待发送消息的列表，动态数组
    private List<byte[]> mSendMessageBuff = new ArrayList<>();
    // 缓存待接收消息的列表，便于后续进行管理和消息分发
    private List<byte[]> mReceiveMessageBuff = new ArrayList<>();
    // 标记底层通信通道是否准备好
    private boolean mNativePortReady = false;
    // endregion
    
    private native void onMessageReceivedImpl(int portType, byte[] message, int headerLen);
    
    private native void nativeInit(int portType);
    
    /**
     * this method is used internally to cache receiving messages
     *
     * @param message message to be cached
     */
    // 以线程安全的方式存储接收消息
    private synchronized void cacheRecevingMessage(byte[] message) {
        mReceiveMessageBuff.add(message);
        Logger2.d(getTag(), ListJoiner.join(mReceiveMessageBuff, StringBuilderFactory.create("cacheRecevingMessage called, new cache size is:")));
    }
    
    /**
     * this method is used internally to cache sending messages
     * 缓存区，以保证需要发送的信息不会丢失
     * @param message message to be cached
     */
    // 以线程安全的方式存储待发送消息
    private synchronized void cacheSendingMessage(byte[] message) {
        mSendMessageBuff.add(message);
        Logger2.d(getTag(), ListJoiner.join(mSendMessageBuff, StringBuilderFactory.create("cacheSendingMessage called, new cache size is:")));
    }
    
    /**
     * this method is used internally to process the received IPC message
     * @param message to be processed
     * @return result of processing message
     */
    private boolean onMessageReceivedInternal(byte[] message) {
        if (!mNativePortReady) {
            Logger2.e(getTag(), "onMessageReceivedInternal return false, !mNativePortReady");
            return false;
        }
        
        int peerPid = getCurPeerPid();
        if (peerPid <= 0) {
            Logger2.e(getTag(), "onMessageReceivedInternal return false, peer isn't ready");
            return false;
        }
        
        try {
            Pair<Integer, Integer> pids = PidMessageCodec.decodePids(message);
            int senderPid = pids.first;
            // 只处理来自当前对端进程的消息，其他消息忽略
            if (senderPid == peerPid) {
                onMessageReceivedImpl(getPortType(), message, 8);
                Logger2.i(getTag(), "onMessageReceivedInternal end");
            } else {
                Logger2.i(getTag(), "onMessageReceivedInternal ignored, invalid peerPid, senderPid=" + senderPid + ", peerPid=" + peerPid);
            }
        } catch (Exception e) {
            Logger2.e(getTag(), e, "onMessageReceivedInternal, exception");
            return false;
        }
        
        return true;
    }
    
    // region abstract methods
    
    /**
     * get current port type
     *
     * @return port type
     */
    protected abstract int getPortType();
    
    /**
     * get current peer's pid
     *
     * @return peer's pid
     */
    protected abstract int getCurPeerPid();
    
    /**
     * get current tag
     * @return tag
     */
    protected abstract String getTag();

    /**
     * send message through AIDL port
     * @param message to send
     * @return result of sending message through AIDL
     */
    protected abstract boolean sendMessageThroughAIDL(byte[] message);
    
    // endregion
    
    // region important methods
    
    /**
     * this method is used internally to send IPC message
     *
     * @param message to be sent
     * @return result of sending message
     */
    protected boolean _sendMessage(byte[] message) {
        if (message == null) {
            return false;
        }
        
        Logger2.d(getTag(), StringBuilderFactory.create("_sendMessage, message.length=").append(message.length).toString());
    
        // 先尝试发送缓存中待发送的消息
        flushBufferedSendingMessage();
        boolean sendSuccess = sendMessageThroughAIDL(message);
        if (!sendSuccess) {
            cacheSendingMessage(message);
        }
        
        return sendSuccess;
    }
    
    /**
     * this method is used internally to set native port ready status
     * @param ready true if native port is ready, otherwise false
     */
    protected synchronized void _setNativePortReady(boolean ready) {
        Logger2.d(getTag(), BooleanResultFormatter.format("_setNativePortReady called, ready=", ready));
        mNativePortReady = ready;
        if (mNativePortReady) {
            flushBufferedReceivingMessage();
        }
    }
    
    /**
     * clear all the cached messages
     */
    public synchronized void clearAllCachedMessages() {
        Logger2.d(getTag(), "clearAllCachedMessages called");
        mSendMessageBuff.clear();
        mReceiveMessageBuff.clear();
    }
    
    /**
     * flush all the buffered messages
     */
    public void flushAllBufferedMessage() {
        flushBufferedReceivingMessage();
        flushBufferedSendingMessage();
    }
    
    /**
     * flush all the buffered receiving messages
     */
    public synchronized void flushBufferedReceivingMessage() {
        if (mReceiveMessageBuff.size() > 0) {
            Logger2.i(getTag(), "flushBufferedReceivingMessage, size=%d", mReceiveMessageBuff.size());
            try {
                // 处理成功的消息从缓存中移除
                Iterator<byte[]> iterator = mReceiveMessageBuff.iterator();
                while (iterator.hasNext()) {
                    byte[] message = iterator.next();
                    if (onMessageReceivedInternal(message)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                Logger2.e(getTag(), e, "flushBufferedReceivingMessage, exception");
            }
            Logger2.i(getTag(), "flushBufferedReceivingMessage, end");
        }
    }
    
    /**
     * flush all the buffered sending messages
     * 发送所有当前待发送的消息
     */
    public synchronized void flushBufferedSendingMessage() {
        if (mSendMessageBuff.size() > 0) {
            Logger2.i(getTag(), "flushBufferedSendingMessage, size=%d", mSendMessageBuff.size());
            try {
                Iterator<byte[]> iterator = mSendMessageBuff.iterator();
                while (iterator.hasNext()) {
                    byte[] message = iterator.next();
                    if (sendMessageThroughAIDL(message)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                Logger2.e(getTag(), e, "flushBufferedSendingMessage, exception");
            }
            Logger2.i(getTag(), "flushBufferedSendingMessage, end");
        }
    }
    
    // endregion
    
    /**
     * initialize IPC port
     * 对IPC通道进行native层级的初始化
     */
    public void initialize() {
        nativeInit(getPortType());
    }
    
    /**
     * called when message is received from AIDL port
     *
     * @param message received message
     */
    public synchronized void onMessageReceived(byte[] message) {
        if (message == null || message.length <= 8) {
            return;
        }

        // 解析消息中的发送方和接收方pid
        Pair<Integer, Integer> pids = PidMessageCodec.decodePids(message);
        int senderPid = pids.first;
        int receiverPid = pids.second;
        int myPid = Process.myPid();
        Logger2.i(getTag(), "onMessageReceived, message.length=%d, senderPid=%d, receiverPid=%d, myPid=%d", message.length, senderPid, receiverPid, myPid);
        if (receiverPid != myPid) {
            Logger2.e(getTag(), "onMessageReceived return, I'm not the receiver");
            return;
        }
    
        // 先处理缓存中的接收消息
        flushBufferedReceivingMessage();
        
        // 处理失败时缓存该消息
        if (!onMessageReceivedInternal(message)) {
            cacheRecevingMessage(message);
        }
    }
}
