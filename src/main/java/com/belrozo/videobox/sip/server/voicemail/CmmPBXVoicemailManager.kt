/*
 * Tracks which voicemail filter types are selected: type 5 lives in a local flag, and every other
 * type lives in the voicemail service reached through the PBX module. getAvailableTypes checks
 * each supported type against its feature condition and deselects any selected type that fails;
 * getActiveTypes keeps only the available types that are still selected. setTypeEnabled selects
 * type 1 whenever a disable leaves no active type. If the PBX module or its service is absent, the
 * queries return false or null.
 */
package com.belrozo.videobox.sip.server.voicemail

import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.CmmSIPModuleManager
import com.belrozo.videobox.sip.server.CmmVoicemailService
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.SharedRelationship

class CmmPBXVoicemailManager private constructor() {

    companion object {
        const val TAG = "CmmPBXVoicemailManager"

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmPBXVoicemailManager()
        }

        @JvmStatic
        fun release() {
        }
    }

    // local enabled
    private var localEnabled = false
    // type list
    private val supportedTypes = listOf(4, 2, 3, 6, 7)

    fun initialize() {
    }

    /**
     * Each deselection goes through setTypeEnabled, so once the last active type is cleared, type
     * 1 gets selected.
     */
    fun disableEnabledTypes() {
        supportedTypes.forEach {
            if (isTypeEnabled(it)) {
                setTypeEnabled(it, false)
            }
        }
    }

    fun getAvailableTypes(): List<Int> {
        val availableList = mutableListOf<Int>()
        supportedTypes.forEach {
            // Type 4 matches no branch below, so it stays true and is always listed.
            var enabled = true
            when (it) {
                2, 3 -> enabled = PBXFeatureUtil.isVoicemailFeatureSupported()
                6 ->  enabled = CmmSIPCallManager.getInstance().isVoicemailEnabled
                7 ->
                    enabled = PBXFeatureUtil.isVoicemailFeatureEnabled()
                            && PBXFeatureUtil.isVoicemailCallAllowed()
                            && PBXFeatureUtil.isVoicemailDataReady()
            }
            // Deselecting a failing type goes through setTypeEnabled, which calls getActiveTypes
            // and so re-enters this method.
            if (!enabled && isTypeEnabled(it)) {
                setTypeEnabled(it, false)
            }
            if (enabled) {
                availableList.add(it)
            }
        }

        // with no available type, fall back to type 1
        if (availableList.isEmpty()) {
            setTypeEnabled(1, true)
        }
        return availableList
    }

    fun getActiveTypes(): List<Int> {
        // Example: with 4 and 6 available and only 6 selected, this returns [6].
        return getAvailableTypes().filter { isTypeEnabled(it) }
    }

    fun getSharedRelationships(): List<SharedRelationship>? {
        val list = CmmSIPModuleManager.getInstance().pbxModule?.getVoicemailService()?.getVoicemailSharedRelationships()
        return list?.map {
            SharedRelationship.fromProto(it)
        }
    }

    fun isVoicemailReady(): Boolean {
        return CmmSIPModuleManager
            .getInstance()
            .pbxModule
            ?.getVoicemailService()
            ?.hasAllLinesFilterChecked() ?: false
    }

    fun isVoicemailBusy(): Boolean {
        return CmmSIPModuleManager
            .getInstance()
            .pbxModule
            ?.getVoicemailService()
            ?.hasEnabledLineFilters() ?: false
    }

    /**
     * Active types come from supportedTypes, which holds neither 1 nor 5, so this is true whenever
     * any active type exists.
     */
    fun hasNonDefaultType(): Boolean {
        return getActiveTypes().any {
            it != 1
        }
    }

    fun hasActiveSharedRelationship(): Boolean {
        // A null or empty list gives false.
        return getSharedRelationships()?.takeIf { it.isNotEmpty() }?.any {
            it.isActive()
        } ?: false
    }

    fun getLocalEnabled(): Boolean {
        return localEnabled
    }

    // type 5 is kept locally, all others by the voicemail service
    fun isTypeEnabled(type: Int): Boolean {
        return if (type == 5) {
            localEnabled
        } else {
            CmmSIPModuleManager.getInstance().pbxModule?.getVoicemailService()?.isVoicemailFilterSelected(type) ?: false
        }
    }

    fun setTypeEnabled(type: Int, enabled: Boolean): Boolean {
        // Type 5 always reports success; other types report the service result, or false when
        // there is no service.
        val ret = if (type == 5) {
            localEnabled = enabled
            true
        } else {
            CmmSIPModuleManager.getInstance().pbxModule?.getVoicemailService()?.setVoicemailSelectFilterType(type, enabled)
                ?: false
        }
        // Example: disabling 4 while it is the only active type leaves the list empty, so type 1
        // is selected directly on the service rather than through this method.
        if (!enabled && getActiveTypes().isEmpty()) {
            CmmSIPModuleManager.getInstance().pbxModule?.getVoicemailService()?.setVoicemailSelectFilterType(
                1,
                true
            )
        }
        return ret
    }

    private fun getService(): CmmVoicemailService? {
        return CmmSIPModuleManager.getInstance().pbxModule?.getVoicemailService()
    }
}
