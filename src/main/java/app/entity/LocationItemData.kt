/*
 * Makes entity.LocationItemData usable from app.entity under the same name.
 */
package app.entity

typealias LocationItemData = entity.LocationItemData
