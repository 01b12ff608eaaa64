/*
 * Exposes app.avatar.InitialsAvatarDrawable in the avatar package under the name InitialsDrawable.
 */
package avatar

typealias InitialsDrawable = app.avatar.InitialsAvatarDrawable
