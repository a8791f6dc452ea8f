/*
 * Wraps a native voicemail object, reached through a handle, with Kotlin calls for line filters,
 * the selected filter type and shared relationships. Each public method first checks the handle:
 * when it is 0, the method returns a fixed default (false, 0 or null) without entering native
 * code. Otherwise it forwards the handle and its arguments to the matching external function.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

import us.zoom.proguard.Logger

class CmmVoicemailService(nativeHandle: Long) {

    companion object {
        const val TAG = "CmmVoicemailService"

        const val NO_FILTER = 0
    }

    /**
     * Set once from the constructor, so the zero checks in each method see the same value for the
     * object's lifetime.
     */
    val voicemailHandle = nativeHandle

    fun hasEnabledLineFilters() : Boolean {
        if (voicemailHandle == 0L) {
            return false
        }
        return hasEnabledLineFiltersImpl(voicemailHandle)
    }

    fun hasAllLinesFilterChecked() : Boolean {
        if (voicemailHandle == 0L) {
            return false
        }

        return hasAllLinesFilterCheckedImpl(voicemailHandle)
    }

    fun getVoicemailSelectFilterType() : Int {
        if (voicemailHandle == 0L) {
            // The value 0 returned here equals NO_FILTER.
            return 0
        }
        return getVoicemailSelectFilterTypeImpl(voicemailHandle)
    }

    fun setVoicemailSelectFilterType(filterType: Int, enable: Boolean) : Boolean {
        if (voicemailHandle == 0L) {
            return false
        }
        return setVoicemailSelectFilterTypeImpl(voicemailHandle, filterType, enable)
    }

    fun isVoicemailFilterSelected(filterType: Int) : Boolean {
        if (voicemailHandle == 0L) {
            return false
        }
        return isVoicemailFilterSelectedImpl(voicemailHandle, filterType)
    }

    fun getVoicemailSharedRelationships() : List<PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto>? {
        if (voicemailHandle == 0L) {
            return null
        }
        // Native code returns serialized protobuf bytes; null bytes, empty bytes and a parse
        // failure all yield null, while a valid message with no entries yields an empty list.
        getVoicemailSharedRelationshipsImpl(voicemailHandle)?.let {
            if (it.isEmpty()) {
                return null
            }
            try {
                val proto = PhoneProtos.CmmSIPVoiceMailSharedRelationshipProtoList.parseFrom(it) ?: return null
                return proto.relationshipListList
            } catch (t: Exception) {
                // The exception is logged and swallowed, so callers get the same null as for
                // missing data.
                Logger.error(TAG, t, "[getVoicemailSharedRelationships]")
            }
        }

        return null
    }


    //=======================Native Methods===============================
    private external fun hasEnabledLineFiltersImpl(nativeHandle: Long) : Boolean

    private external fun hasAllLinesFilterCheckedImpl(nativeHandle: Long) : Boolean

    private external fun getVoicemailSelectFilterTypeImpl(nativeHandle: Long) : Int

    private external fun setVoicemailSelectFilterTypeImpl(nativeHandle: Long, filterType: Int, enable: Boolean) : Boolean

    private external fun isVoicemailFilterSelectedImpl(nativeHandle: Long, filterType: Int) : Boolean

    private external fun getVoicemailSharedRelationshipsImpl(nativeHandle: Long) : ByteArray?

    private external fun setEventSinkImpl(nativeHandle: Long, eventSink: Long)

    private external fun removeEventSinkImpl(nativeHandle: Long, eventSink: Long)
}
