/*
 * Holds one ConfStorageDataSource per IConfInstanceType and one ConfSharedStorageDataSource for
 * the whole process, creating each one lazily on first request. A caller passes a type to
 * obtainMatchedConfStorageDataSource. It gets back the stored source, or a new one that is kept
 * for later calls. sharedConfStorageDataSource works the same way for the single shared source.
 * clear drops every stored source and the shared one, so the next request builds new objects.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType

import us.zoom.proguard.Logger2

object PersistentStorageDataStore {

    private const val TAG = "PersistentStorageDataStore"

    private val confStorageDataSourceMap: MutableMap<IConfInstanceType, ConfStorageDataSource> = mutableMapOf()


    private var _sharedConfStorageDataSource: ConfSharedStorageDataSource? = null


    val sharedConfStorageDataSource: ConfSharedStorageDataSource
        get() {
            if (_sharedConfStorageDataSource == null) {
                _sharedConfStorageDataSource = ConfSharedStorageDataSource()
            }
            return _sharedConfStorageDataSource!!
        }

    /**
     * Runs only after a map miss in obtainMatchedConfStorageDataSource. It still checks the map
     * again and returns any existing entry with a warning, so a type never ends up mapped to two
     * sources.
     */
    private fun createStorageDataSource(inst: IConfInstanceType): ConfStorageDataSource {
        confStorageDataSourceMap[inst]?.run {
            Logger2.warn(TAG, "[createStorageDataSource] inst:$inst, already created!")
            return this
        }

        val newInstance = ConfStorageDataSource()
        confStorageDataSourceMap[inst] = newInstance
        Logger2.info(TAG, "[createStorageDataSource] inst:$inst, create success.")
        return newInstance
    }

    fun clear() {
        confStorageDataSourceMap.clear()
        _sharedConfStorageDataSource = null
    }

    fun obtainMatchedConfStorageDataSource(instanceType: IConfInstanceType): ConfStorageDataSource {
        val matchedConfStorageDataSource = confStorageDataSourceMap[instanceType]
        Logger2.info(
            TAG,
            "[obtainMatchedConfStorageDataSource] inst:${instanceType}, exist:${matchedConfStorageDataSource != null}"
        )
        return matchedConfStorageDataSource ?: createStorageDataSource(instanceType)
    }
}
