/*
 * Names app.data.repository.ItemSource ClientRepository within this package.
 */
package repository

typealias ClientRepository = app.data.repository.ItemSource
