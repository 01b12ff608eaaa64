/*
 * Names app.data.repository.DetailSource StaffRepository within this package.
 */
package repository

typealias StaffRepository = app.data.repository.DetailSource
