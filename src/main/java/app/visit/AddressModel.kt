/*
 * Makes AddressModel another name for VideoModuleEntity; no new type is declared.
 */
package app.visit

typealias AddressModel = VideoModuleEntity
