package us.zoom.component.sdk.meetingsdk.jni.universalui

import us.zoom.proguard.RaiseHandUniversalUIApi

/** The raise-hand universal-UI native of the meeting SDK. */
class ZmRaiseHandUniversalUINative : RaiseHandUniversalUIApi
