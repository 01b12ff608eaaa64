/*
 * Names app.data.repository.UserSource UserRepository within this package.
 */
package repository

typealias UserRepository = app.data.repository.UserSource
