/*
 * Makes ContactInfoEntity another name for WapContactInfoEntity.
 */
package app.visit

typealias ContactInfoEntity = WapContactInfoEntity
