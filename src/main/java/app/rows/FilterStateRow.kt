/*
 * Makes entity.FilterStateRow usable from app.rows under the same name.
 */
package app.rows

typealias FilterStateRow = entity.FilterStateRow
