/*
 * Names app.data.repository.LocationDataSource WorldRegionsRepository within this package.
 */
package repository

typealias WorldRegionsRepository = app.data.repository.LocationDataSource
