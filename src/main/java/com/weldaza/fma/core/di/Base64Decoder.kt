/*
 * Decodes a Base64 string to bytes, choosing the decoder by the device's Android API level.
 */
package com.weldaza.fma.core.di

import android.os.Build
import java.util.Base64
import utils.Base64Utils

internal object Base64Decoder : (String) -> ByteArray {
    /**
     * java.util.Base64 exists from API 26 (O), so older devices fall back to Base64Utils.
     */
    override fun invoke(input: String): ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getDecoder().decode(input)
    } else {
        Base64Utils.decode(input)
    }
}
