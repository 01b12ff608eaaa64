/*
 * Makes entity.LocalDateValue usable from app.region under the same name.
 */
package app.region

typealias LocalDateValue = entity.LocalDateValue
