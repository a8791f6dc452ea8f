package com.belrozo.videobox.sip.server

/**
 * The core's URL action API of a phone module or call service (the sip:, tel: and callto: links), by its handle.
 */
class ISIPUrlActionAPI(private val nativeHandle: Long)
