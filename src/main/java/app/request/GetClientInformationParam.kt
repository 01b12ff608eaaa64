/*
 * Options for a client information request: withCreditCardInfo must be given, while
 * loadFromNetwork defaults to false and account creation to Never.
 */
package app.request

data class GetClientInformationParam(
    val withCreditCardInfo: Boolean,
    val loadFromNetwork: Boolean = false,
    val createAccountIfNotExists: CreateAccountPolicy = CreateAccountPolicy.Never,
) {
    enum class CreateAccountPolicy {
        Never,
        IfNotDefferAddUser,
        IfAccountCreationEnabled,
    }
}
