package com.belrozo.videobox.sip.server

import us.zoom.proguard.ListenerList
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * Base of the native sinks (…ListenerUI, …SinkUI): holds the handle of the native listener object that the
 * core calls back through, and the UI listeners that the sink forwards each callback to.
 * A subclass creates its native object in [nativeInit] and frees it in [nativeUninit].
 */
abstract class NativeListenerBase {

    companion object {
        private const val TAG = "NativeListenerBase"
    }

    /** Handle of the native listener object, 0 while not initialized. */
    var mNativeHandler: Long = 0L

    val mListenerList = ListenerList()

    protected abstract fun nativeInit(): Long

    protected abstract fun nativeUninit()

    fun initialized(): Boolean {
        return mNativeHandler != 0L
    }

    /**
     * Creates the native listener object if there is none yet.
     * @return its handle, 0 if it could not be created
     */
    fun init(): Long {
        if (initialized()) {
            return mNativeHandler
        }
        try {
            mNativeHandler = nativeInit()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "init " + javaClass.simpleName + " failed")
            mNativeHandler = 0L
        }
        return mNativeHandler
    }

    fun addListener(listener: UiListener?) {
        if (listener == null) {
            return
        }
        for (l in mListenerList.all) {
            if (l === listener) {
                removeListener(l)
            }
        }
        mListenerList.add(listener)
    }

    fun removeListener(listener: UiListener?) {
        if (listener == null) {
            return
        }
        mListenerList.remove(listener)
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        nativeUninit()
    }
}
