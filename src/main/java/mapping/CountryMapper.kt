/*
 * Makes mappers.CountryMapper reachable from the mapping package as CountryMapper.
 */
package mapping

typealias CountryMapper = mappers.CountryMapper
