/*
 * Lets the models package use model.SelectionResult under the same name.
 */
package models

typealias SelectionResult = model.SelectionResult
