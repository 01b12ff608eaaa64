/*
 * Lets cache code refer to entity.StudioRemote by its short name.
 */
package cache

typealias StudioRemote = entity.StudioRemote
