package json

import com.google.gson.Gson

/** Reads and writes JSON with one shared Gson. */
object JsonParser {
    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private val gson = Gson()

    /**
     * A null [json] gives null without calling Gson. Parse errors still reach the caller.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = json?.let { gson.fromJson(it, type) }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
