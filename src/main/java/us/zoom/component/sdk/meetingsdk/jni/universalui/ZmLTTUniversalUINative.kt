package us.zoom.component.sdk.meetingsdk.jni.universalui

import us.zoom.proguard.LttUniversalUIApi

/** The live-transcription (LTT) universal-UI native of the meeting SDK. */
class ZmLTTUniversalUINative : LttUniversalUIApi
