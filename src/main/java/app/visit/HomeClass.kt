/*
 * Makes HomeClass another name for HomeClassEntity.
 */
package app.visit

typealias HomeClass = HomeClassEntity
