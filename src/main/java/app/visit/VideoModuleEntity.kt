/*
 * Immutable video module data in which only imageUrl may be null and the duration is measured in
 * seconds.
 */
package app.visit

import videorepo.Difficulty

data class VideoModuleEntity(
    val videoId: String,
    val imageUrl: String?,
    val difficulty: Difficulty,
    val title: String,
    val instructorName: String,
    val categoryName: String,
    val durationInSeconds: Long
)
