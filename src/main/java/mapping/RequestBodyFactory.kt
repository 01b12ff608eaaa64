package mapping

import com.google.gson.Gson

/**
 * Turns a model into form parameters: one entry per non-null field, named as the field's JSON
 * (serialized) name.
 */
object RequestBodyFactory {
    private val gson = Gson()

    /**
     * [body] must serialize to a JSON object. Nested values are sent as JSON text, for example
     * "[1,2]".
     */
    @JvmStatic
    fun toFormParams(body: Any): Map<String, String> =
        gson.toJsonTree(body).asJsonObject.entrySet()
            .filter { (_, value) -> !value.isJsonNull }
            .associate { (name, value) -> name to if (value.isJsonPrimitive) value.asString else value.toString() }
}
