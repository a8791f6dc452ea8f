/*
 * Receives call-park events from native code and forwards them to every registered
 * IPBXParkServiceListener through a lazily created singleton. nativeInit creates the native
 * counterpart, and nativeUninit releases it and resets the stored handle to zero. Each
 * native-called On method runs its Impl inside a catch that hands any Throwable to the thread's
 * default uncaught-exception handler. The Impl methods parse the event bytes, drop the event if
 * parsing fails, and then call each listener in order. A shared-call-parked event is also saved in
 * SipLineManager before listeners hear about it.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener
import java.io.IOException

class IPBXParkServiceListenerUI : NativeListenerBase() {

    companion object {
        const val TAG = "IPBXParkServiceListenerUI"

        // 懒加载单例，安全的发布方式
        @JvmStatic
        val instance: IPBXParkServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXParkServiceListenerUI()
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface IPBXParkServiceListener : UiListener {
        /**
         * 停车场列表更新
         */
        fun onAimedCallParkListUpdated() {}

        /**
         * 增加了停车场组
         */
        fun onCallParkGroupAdded(callParkGroup: PhoneProtos.CallParkGroupProto) {}

        /**
         * 删除了停车场组
         */
        fun onCallParkGroupDeleted(callParkGroup: PhoneProtos.CallParkGroupProto) {}

        /**
         * 停车场组更新
         */
        fun onCallParkGroupUpdated(callParkGroup: PhoneProtos.CallParkGroupProto) {}

        /**
         * 通话已经停车
         * @param locNum 停车的地址
         * @param callId 通话id
         * @param bean 泊车参数
         */
        fun onSharedCallParked(locNum: Int, callId: String?, bean: CmmCallParkParamBean) {}
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // The guard keeps a second uninit from passing an already released handle, and the handle
        // is zeroed so that the stored value no longer names the freed native object.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(handle: Long)

    //=============================================================================
    // native call java
    //=============================================================================

    /**
     * 有更新
     */
    protected fun OnAimedCallParkListUpdated() {
        // Nothing thrown by listeners or by parsing is rethrown to the native caller; it goes to
        // the default handler instead.
        try {
            OnAimedCallParkListUpdatedImpl()
        } catch (th: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // If no default handler is set, the error is dropped without any report.
            defaultHandler?.uncaughtException(Thread.currentThread(), th)
        }
    }

    /**
     * 停车场组增加
     */
    protected fun OnCallParkGroupAdded(bytes: ByteArray?) {
        try {
            OnCallParkGroupAddedImpl(bytes)
        } catch (th: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), th)
        }
    }

    /**
     * 停车场组删除
     */
    protected fun OnCallParkGroupDeleted(bytes: ByteArray?) {
        try {
            OnCallParkGroupDeletedImpl(bytes)
        } catch (th: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), th)
        }
    }

    /**
     * 停车场更新
     * @param bytes 停车场信息内容
     */
    protected fun OnCallParkGroupUpdated(bytes: ByteArray?) {
        try {
            OnCallParkGroupUpdatedImpl(bytes)
        } catch (th: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), th)
        }
    }

    /**
     * 泊车事件
     *
     * @param locNum 被泊车电话号
     * @param callId 通话id
     * @param bytes 通话参数 CmmCallParkParam
     */
    protected fun OnSharedCallParkedEvent(locNum: Int, callId: String?, bytes: ByteArray?) {
        try {
            OnSharedCallParkedEventImpl(locNum, callId, bytes)
        } catch (th: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), th)
        }
    }

    private fun OnAimedCallParkListUpdatedImpl() {
        Logger2.e(TAG, "OnAimedCallParkListUpdatedImpl begin")
        // Every listener in the list must implement IPBXParkServiceListener; a ClassCastException
        // stops the loop for the remaining listeners and is caught by the wrapper.
        mListenerList.all.forEach { listener ->
            (listener as IPBXParkServiceListener).onAimedCallParkListUpdated()
        }
        Logger2.e(TAG, "OnAimedCallParkListUpdatedImpl end")
    }

    private fun OnCallParkGroupAddedImpl(bytes: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupAddedImpl begin")
        // A parse failure returns before the loop, so no listener sees a half-built group.
        val callParkGroup = try {
            PhoneProtos.CallParkGroupProto.parseFrom(bytes)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupAddedImpl parse data failed!")
            return
        } ?: return
        mListenerList.all.forEach { listener ->
            (listener as IPBXParkServiceListener).onCallParkGroupAdded(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupAddedImpl end")
    }

    private fun OnCallParkGroupDeletedImpl(bytes: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl begin")
        val callParkGroup = try {
            PhoneProtos.CallParkGroupProto.parseFrom(bytes)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupDeletedImpl parse data failed!")
            return
        } ?: return
        mListenerList.all.forEach { listener ->
            (listener as IPBXParkServiceListener).onCallParkGroupDeleted(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl end")
    }

    private fun OnCallParkGroupUpdatedImpl(bytes: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl begin")
        val callParkGroup = try {
            PhoneProtos.CallParkGroupProto.parseFrom(bytes)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupUpdatedImpl parse data failed!")
            return
        } ?: return
        mListenerList.all.forEach { listener ->
            (listener as IPBXParkServiceListener).onCallParkGroupUpdated(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl end")
    }

    private fun OnSharedCallParkedEventImpl(locNum: Int, callId: String?, bytes: ByteArray?) {
        Logger2.e("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl begin")
        // Only InvalidProtocolBufferException is caught here, while the group handlers catch the
        // broader IOException.
        val callParkParam = try {
            PhoneProtos.CmmCallParkParam.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b("IPBXCallServiceListenerUI", e, "OnSharedCallParkedEventImpl, parse content failed!")
            return
        }

        // The parsed fields are logged only when parsing produced a message.
        callParkParam?.run {
            Logger2.e("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl begin, %d, %s ,param:%s,%d,%d",
                locNum, callId, this.locNum, this.beginTime, this.timeOut)
        }

        // The bean is saved under locNum and callId before the listeners run, so a listener that
        // reads it back during its callback finds the new value.
        val parkParamBean = CmmCallParkParamBean(callId, callParkParam)
        //保存该值
        SipLineManager.getInstance().saveParkParam(locNum, callId, parkParamBean)
        //通知上层
        mListenerList.all.forEach { listener ->
            (listener as IPBXParkServiceListener).onSharedCallParked(locNum, callId, parkParamBean)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl end")
    }
}
