/*
 * Room applies these converters, registered on BmaDatabase, to List<Int> columns in both
 * directions, e.g. [3, 7] becomes "3,7".
 */
package com.weldaza.fma.core.data.cache

import androidx.room.TypeConverter

/** Stores lists of ids as comma-separated text. */
class CacheConverters {

    @TypeConverter
    fun fromIdList(ids: List<Int>?): String? = ids?.joinToString(",")

    /**
     * Empty text maps to an empty list, because splitting it would give one blank element that
     * toInt cannot parse.
     */
    @TypeConverter
    fun toIdList(text: String?): List<Int>? =
        text?.let { if (it.isEmpty()) emptyList() else it.split(",").map(String::toInt) }
}
