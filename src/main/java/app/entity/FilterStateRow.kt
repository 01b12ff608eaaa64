/*
 * Makes entity.FilterStateRow usable from app.entity under the same name.
 */
package app.entity

typealias FilterStateRow = entity.FilterStateRow
