/*
 * Builds a cache row with id 0 and the caller's index as visitTypeId.
 */
package app.mapper

import cache.SocialLinkRemote
import app.visit.SocialLink

fun SocialLink.toRange(index: Int): SocialLinkRemote = SocialLinkRemote(
    id = 0,
    visitTypeId = index,
    name = name,
    url = url
)
