/*
 * Holds a name and a URL string as immutable data.
 */
package app.visit

data class SocialLink(
    val name: String,
    val url: String
)
