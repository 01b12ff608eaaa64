package utils

import android.util.Base64

/** Base64 decoding with the Android codec, for API levels without java.util.Base64. */
object Base64Utils {
    /**
     * DEFAULT takes the standard alphabet; malformed input throws IllegalArgumentException.
     */
    fun decode(input: String): ByteArray = Base64.decode(input, Base64.DEFAULT)
}
