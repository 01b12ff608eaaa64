/*
 * Converts a remote difficulty into a domain Difficulty through Difficulty.create, passing its
 * name and level.
 */
package com.galrelor.videoplayer.data.remote.mapper

import video.VideoDifficulty
import videorepo.Difficulty

internal fun VideoDifficulty.toDomainStatus(): Difficulty {
    return Difficulty.create(name = this.name, level = this.level)
}
