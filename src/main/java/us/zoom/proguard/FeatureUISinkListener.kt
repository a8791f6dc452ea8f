package us.zoom.proguard

/** The feature-switch callbacks that the native core raises (a feature of a conference being created, switched or destroyed). */
interface FeatureUISinkListener {
    fun OnBeginSwitchFeature(confInstType: Int, roomID: Int, newRoomBytes: ByteArray, oldRoomBytes: ByteArray, swithDetailsBytes: ByteArray)

    fun OnFeatureCreated(confInstType: Int, roomID: Int, isOK: Boolean, featureType: Int)

    fun OnFeatureDestroying(confInstType: Int, roomID: Int, featureType: Int)

    fun OnPrepareFeatureMaterial(confInstType: Int, roomID: Int, featureType: Int)

    fun OnSwitchFeature(confInstType: Int, roomID: Int, finalRoomBytes: ByteArray, switchResultBytes: ByteArray)
}
