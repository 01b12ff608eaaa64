/*
 * Makes theme.ThemeUtils usable from app.theme under the same name.
 */
package app.theme

typealias ThemeUtils = theme.ThemeUtils
