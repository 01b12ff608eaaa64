/*
 * Makes core.BaseException usable in this package as AppException.
 */
package errors

typealias AppException = core.BaseException
