/*
 * Exposes params.MasterLocationParams in this package under the same name.
 */
package location

typealias MasterLocationParams = params.MasterLocationParams
