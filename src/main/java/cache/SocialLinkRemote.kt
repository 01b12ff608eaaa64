/*
 * Lets cache code refer to entity.SocialLinkRemote by its short name.
 */
package cache

typealias SocialLinkRemote = entity.SocialLinkRemote
