/*
 * An exception with an optional message, which is null when none is given.
 */
package videoerrors

class FeatureDisabledException(message: String? = null) : Exception(message)
