/*
 * Lets cache code refer to entity.LocationData by its short name.
 */
package cache

typealias LocationData = entity.LocationData
