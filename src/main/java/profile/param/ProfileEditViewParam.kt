/*
 * Gives GetProfileEditViewParam the second name ProfileEditViewParam.
 */
package profile.param

typealias ProfileEditViewParam = GetProfileEditViewParam
