package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.Gson

/** Reads JSON bodies, such as API error bodies, with the app's [Gson]. */
open class GsonAdapter(private val gson: Gson) {

    /**
     * Null when [json] is empty; malformed JSON throws JsonSyntaxException rather than returning
     * null.
     */
    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}
