/*
 * Lets the models package use model.LocationItem under the same name.
 */
package models

typealias LocationItem = model.LocationItem
