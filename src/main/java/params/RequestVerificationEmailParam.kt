/*
 * Makes login.VerificationEmailParam available here as RequestVerificationEmailParam.
 */
package params

typealias RequestVerificationEmailParam = login.VerificationEmailParam
