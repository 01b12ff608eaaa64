/*
 * Lets cache code refer to entity.RangeDto by its short name.
 */
package cache

typealias RangeDto = entity.RangeDto
