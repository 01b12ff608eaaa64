/*
 * Makes moretab.MoreTabItem usable from app.domain under the same name.
 */
package app.domain

typealias MoreTabItem = moretab.MoreTabItem
