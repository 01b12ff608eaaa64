/*
 * Makes entity.RemoteItem usable from app.entity under the same name.
 */
package app.entity

typealias RemoteItem = entity.RemoteItem
