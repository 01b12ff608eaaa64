/*
 * Makes dto.SocialLinkDto usable from app.dto under the same name.
 */
package app.dto

typealias SocialLinkDto = dto.SocialLinkDto
