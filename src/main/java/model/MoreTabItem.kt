/*
 * Exposes moretab.MoreTabItem in the model package under the same name.
 */
package model

typealias MoreTabItem = moretab.MoreTabItem
