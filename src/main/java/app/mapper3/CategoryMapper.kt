/*
 * Converts a cached difficulty entity into a Difficulty model with the same id and name.
 */
package app.mapper3

import app.video.cache.DifficultyEntity
import videorepo.Difficulty

object CategoryMapper {
    fun toCategory(entity: DifficultyEntity): Difficulty {
        return Difficulty(entity.id, entity.name)
    }
}
