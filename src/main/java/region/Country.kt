/*
 * Makes app.visit.Country available in the region package as Country.
 */
package region

typealias Country = app.visit.Country
