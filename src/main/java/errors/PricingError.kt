package errors

/** The prices of the catalog could not be loaded. */
class PricingError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
