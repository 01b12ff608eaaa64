/*
 * Lets cache code refer to dto.DateStampDto by its short name.
 */
package cache

typealias DateStampDto = dto.DateStampDto
