/*
 * Converts a remote category to domain metadata, taking each missing name, slug or description
 * from Category.DEFAULT separately.
 */
package com.galrelor.videoplayer.data.remote.mapper

import video.VideoCategory
import videorepo.Category

internal fun VideoCategory.toDomainMetadata(): Category.Metadata {
    return Category.Metadata(
        name = name ?: Category.DEFAULT.name,
        slug = slug ?: Category.DEFAULT.slug,
        description = description ?: Category.DEFAULT.description
    )
}
