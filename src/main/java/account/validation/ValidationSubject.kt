/*
 * Lists the subjects a ValidateCreateAccountParam can target, ALL among them.
 */
package account.validation

enum class ValidationSubject {
    ALL, PASSWORD, FIRST_NAME, LAST_NAME, COUNTRY
}
