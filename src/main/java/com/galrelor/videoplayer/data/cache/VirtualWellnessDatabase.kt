/*
 * Declares the Room database over the video, category, difficulty, studio category and video state
 * entities, at schema version 1 with no exported schema.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.video.cache.CategoryEntity
import app.video.cache.DifficultyEntity
import app.video.cache.StudioCategoryEntity
import app.video.cache.VideoEntity
import app.video.cache.VideoStateEntity

/**
 * Room database of the on-demand video cache.
 */
@Database(
    entities = [
        VideoEntity::class,
        CategoryEntity::class,
        DifficultyEntity::class,
        StudioCategoryEntity::class,
        VideoStateEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Lets Room store the Date fields of these entities through the epoch millisecond converters.
 */
@TypeConverters(DateConverters::class)
abstract class VirtualWellnessDatabase : RoomDatabase()
