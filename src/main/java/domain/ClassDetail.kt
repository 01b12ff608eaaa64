/*
 * ClassDetail is another name for app.visit.ClassListEntry; both are one type.
 */
package domain

typealias ClassDetail = app.visit.ClassListEntry
