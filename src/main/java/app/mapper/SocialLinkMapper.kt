/*
 * Builds a social link from a remote one, passing name then url by position, so the order must
 * follow SocialLink's constructor.
 */
package app.mapper

import app.entity.SocialLinkRemote
import app.visit.SocialLink

object SocialLinkMapper {
    fun toSocialLinkModel(social: SocialLinkRemote): SocialLink {
        return SocialLink(
            social.name,
            social.url
        )
    }
}
