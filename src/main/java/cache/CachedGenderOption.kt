/*
 * Lets cache code refer to entity.CachedGenderOption by its short name.
 */
package cache

typealias CachedGenderOption = entity.CachedGenderOption
