/*
 * Maps a social link DTO, replacing a null name or URL with empty text.
 */
package app.mapper

import dto.SocialLinkDto
import app.visit.SocialLink

fun SocialLinkDto.toNameInfo(): SocialLink = SocialLink(
    name ?: "", url ?: ""
)
