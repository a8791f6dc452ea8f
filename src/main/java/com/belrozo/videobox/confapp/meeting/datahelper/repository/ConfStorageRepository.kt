/*
 * Gives callers the storage source for the conference instance type in effect, and caches the last
 * type and its source. Each obtainMatchedInstanceStorage call compares
 * getMatchedConfInstanceType() with the cached type. On a change it fetches that type's source
 * from PersistentStorageDataStore and stores both; otherwise it returns the cached source. The
 * other accessors go straight to PersistentStorageDataStore without touching the cache.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.repository

import com.belrozo.videobox.confapp.meeting.datahelper.getMatchedConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.ConfSharedStorageDataSource
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.ConfStorageDataSource
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.PersistentStorageDataStore

import us.zoom.proguard.Logger2

class ConfStorageRepository {

    private var currentInstanceType: IConfInstanceType? = null

    private var cachedDataStore: ConfStorageDataSource? = null

    private val persistentStorageDataStore: PersistentStorageDataStore
        get() {
            return PersistentStorageDataStore
        }

    /**
     * Fetches or creates the source, then records the type and the source together. The log runs
     * before currentInstanceType is overwritten, so it shows the old type and the new one.
     */
    private fun switchInstanceType(instanceType: IConfInstanceType): ConfStorageDataSource {
        return persistentStorageDataStore.obtainMatchedConfStorageDataSource(instanceType).also {
            Logger2.info(TAG, "[switchInstanceType] from:${currentInstanceType}, target:${instanceType}")

            currentInstanceType = instanceType
            cachedDataStore = it
        }
    }

    /**
     * Resets only the process-wide store. currentInstanceType and cachedDataStore stay set, so
     * obtainMatchedInstanceStorage keeps returning the earlier source until the matched type
     * differs.
     */
    fun clear() {
        persistentStorageDataStore.clear()
    }

    fun obtainMatchedInstanceStorage(): ConfStorageDataSource {
        // Example: on the first call currentInstanceType is null, so any matched type differs and
        // a switch fills the cache. On a later call with the same type, takeIf yields null and no
        // switch happens.
        val matchedConfInstanceType = getMatchedConfInstanceType().takeIf { it != currentInstanceType }

        matchedConfInstanceType?.run {
            switchInstanceType(this)
        }

        return cachedDataStore ?: switchInstanceType(getMatchedConfInstanceType())
    }

    /**
     * Leaves the cached type and source unchanged, so it does not affect
     * obtainMatchedInstanceStorage.
     */
    fun obtainSpecificInstanceStorage(instanceType: IConfInstanceType): ConfStorageDataSource {
        return persistentStorageDataStore.obtainMatchedConfStorageDataSource(instanceType)
    }


    fun ontainSharedInstanceStorage(): ConfSharedStorageDataSource {
        return persistentStorageDataStore.sharedConfStorageDataSource
    }

    companion object {
        private const val TAG = "ConfStorageRepository"
    }

}
