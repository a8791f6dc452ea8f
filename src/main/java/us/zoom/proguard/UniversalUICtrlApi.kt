package us.zoom.proguard

/** The meeting SDK's universal-UI controller: the live-transcription and raise-hand natives. */
interface UniversalUICtrlApi {
    val lttNative: LttUniversalUIApi

    val raiseHandNative: RaiseHandUniversalUIApi
}
