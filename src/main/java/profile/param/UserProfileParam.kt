/*
 * Gives GetUserProfileParam the second name UserProfileParam.
 */
package profile.param

typealias UserProfileParam = GetUserProfileParam
