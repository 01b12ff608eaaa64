/*
 * Exposes mappers.ProvinceMapper to this package under the name ProvinceMapper.
 */
package mapping

typealias ProvinceMapper = mappers.ProvinceMapper
