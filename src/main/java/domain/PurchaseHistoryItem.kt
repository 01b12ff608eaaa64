/*
 * PurchaseHistoryItem names app.visit.DatedEntry; values pass between both names without
 * conversion.
 */
package domain

typealias PurchaseHistoryItem = app.visit.DatedEntry
