/*
 * Makes entity.StaffRemote usable from app.entity under the same name.
 */
package app.entity

typealias StaffRemote = entity.StaffRemote
