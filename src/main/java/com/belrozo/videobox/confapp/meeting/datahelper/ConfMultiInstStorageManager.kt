/*
 * Single process-wide entry point that forwards every storage request to one
 * ConfStorageRepository. Callers get it from instance(), which creates the manager on first call,
 * and the repository itself is built on first use. Neither step takes a lock. The matched storage
 * follows the repository's notion of the current instance, specific storage is chosen by an
 * explicit type, and shared storage is common to all instances.
 */
package com.belrozo.videobox.confapp.meeting.datahelper

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage
import com.belrozo.videobox.confapp.meeting.datahelper.repository.ConfStorageRepository
import kotlin.LazyThreadSafetyMode

class ConfMultiInstStorageManager {

    /**
     * Built on first access by any method, so calling clear() on a fresh manager creates the
     * repository and then clears it.
     */
    private val confStorageRepository: ConfStorageRepository by lazy(LazyThreadSafetyMode.NONE) {
        ConfStorageRepository()
    }

    fun clear() {
        confStorageRepository.clear()
    }

    fun getMatchedStorage(): IConfMultiInstStorage {
        return confStorageRepository.obtainMatchedInstanceStorage()
    }

    fun getSpecificStorage(instanceType: IConfInstanceType): IConfMultiInstStorage {
        return confStorageRepository.obtainSpecificInstanceStorage(instanceType)
    }

    fun getSharedStorage(): IConfSharedStorage {
        return confStorageRepository.ontainSharedInstanceStorage()
    }

    companion object {
        private const val TAG = "ConfMultiInstStorageManager"

        private var confMultiInstStorageManagerInstance: ConfMultiInstStorageManager? = null

        fun instance(): ConfMultiInstStorageManager {
            if (confMultiInstStorageManagerInstance == null) {
                confMultiInstStorageManagerInstance = ConfMultiInstStorageManager()
            }
            // The assertion holds because the field was assigned just above whenever it was null.
            return confMultiInstStorageManagerInstance!!
        }
    }
}
