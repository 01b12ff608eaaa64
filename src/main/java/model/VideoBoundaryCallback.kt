/*
 * Exposes api.VideoBoundaryCallback in the model package under the same name.
 */
package model

typealias VideoBoundaryCallback = api.VideoBoundaryCallback
