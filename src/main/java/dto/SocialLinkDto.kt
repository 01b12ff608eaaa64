/*
 * A social link's display name and URL, both nullable, defaulting to null.
 */
package dto

data class SocialLinkDto(
    val name: String? = null,
    val url: String? = null
)
