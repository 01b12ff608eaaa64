package usecase

import android.util.Base64
import com.google.gson.Gson

/**
 * Reads the payload (the middle part) of a JSON web token.
 */
object TokenDecoder {
    fun <T> parse(token: String, gson: Gson, type: Class<T>): T {
        // Kotlin's split takes "." literally, not as a regex; a token without a dot throws
        // IndexOutOfBoundsException.
        val payload = token.split(".")[1]
        // URL_SAFE because token parts use '-' and '_' in place of '+' and '/'.
        val json = String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8)
        return gson.fromJson(json, type)
    }
}
