package util

import com.google.gson.Gson

/** Writes request bodies as JSON. */
object JsonParser {
    /**
     * One shared instance for every call; Gson instances can be used from several threads.
     */
    private val gson = Gson()

    /**
     * Lets Java callers write JsonParser.toJson(...) without INSTANCE.
     */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
