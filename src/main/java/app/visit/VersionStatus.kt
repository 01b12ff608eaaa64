/*
 * Gives VersionState the second name VersionStatus; both refer to the same constants.
 */
package app.visit

typealias VersionStatus = VersionState
