/*
 * Converts Date columns to and from epoch milliseconds for Room, and null maps to null either way.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores [Date] columns as epoch milliseconds.
 */
class DateConverters {
    @TypeConverter
    fun fromEpochMillis(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toEpochMillis(date: Date?): Long? = date?.time
}
