package us.zoom.proguard

import android.util.Base64

/**
 * Encodes a message for a page's script (Base64 of its UTF-8 text: safe in a script's string).
 */
class JsMessageEncoder {
    companion object {
        fun encode(message: String): String =
            Base64.encodeToString(message.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        fun decode(encoded: String): String = String(Base64.decode(encoded, Base64.NO_WRAP), Charsets.UTF_8)
    }
}
