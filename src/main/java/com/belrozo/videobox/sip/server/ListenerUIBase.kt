package com.belrozo.videobox.sip.server

/**
 * Base of the call service sinks: a native sink (see [NativeListenerBase]).
 */
abstract class ListenerUIBase : NativeListenerBase()
