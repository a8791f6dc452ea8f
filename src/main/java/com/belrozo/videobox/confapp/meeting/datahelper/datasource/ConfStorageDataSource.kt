/*
 * Declares an empty per-instance storage type that implements IConfMultiInstStorage.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage

class ConfStorageDataSource : IConfMultiInstStorage {


}
