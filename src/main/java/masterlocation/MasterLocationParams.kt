/*
 * Exposes params.MasterLocationParams to this package under the same name.
 */
package masterlocation

typealias MasterLocationParams = params.MasterLocationParams
