/*
 * Makes app.visit.Province available in the region package as Province.
 */
package region

typealias Province = app.visit.Province
