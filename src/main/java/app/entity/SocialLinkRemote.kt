/*
 * Makes entity.SocialLinkRemote usable from app.entity under the same name.
 */
package app.entity

typealias SocialLinkRemote = entity.SocialLinkRemote
