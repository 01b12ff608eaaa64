package com.weldaza.fma.util

import json.parsers.JsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Array items that are not objects are skipped, e.g. two objects and a number give two items.
 */
object JsonUtil {
    /** Parses a JSON array of objects, or a single object, with [parser]; anything else gives an empty list. */
    @JvmStatic
    fun <T> parseList(json: Any?, parser: JsonParser<T>): List<T> = when (json) {
        is JSONArray -> (0 until json.length()).mapNotNull { json.optJSONObject(it) }.map { parser.parse2(it) }
        is JSONObject -> listOf(parser.parse2(json))
        else -> emptyList()
    }
}
