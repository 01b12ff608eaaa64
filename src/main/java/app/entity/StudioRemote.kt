/*
 * Makes entity.StudioRemote usable from app.entity under the same name.
 */
package app.entity

typealias StudioRemote = entity.StudioRemote
