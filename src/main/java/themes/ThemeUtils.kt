/*
 * Re-exports theme.ThemeUtils under the themes package as the same type.
 */
package themes

typealias ThemeUtils = theme.ThemeUtils
