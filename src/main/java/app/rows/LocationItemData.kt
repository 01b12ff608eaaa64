/*
 * Makes entity.LocationItemData usable from app.rows under the same name.
 */
package app.rows

typealias LocationItemData = entity.LocationItemData
