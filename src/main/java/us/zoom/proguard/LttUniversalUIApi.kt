package us.zoom.proguard

/** The live-transcription (LTT) universal-UI native, as the universal-UI controller hands it out. */
interface LttUniversalUIApi
