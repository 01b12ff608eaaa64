/*
 * Names account.EmailParam as DoesUserExistParam within the validation package.
 */
package validation

typealias DoesUserExistParam = account.EmailParam
