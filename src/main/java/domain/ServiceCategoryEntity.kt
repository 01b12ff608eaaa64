/*
 * ServiceCategoryEntity names app.visit.Category, the same type under another name.
 */
package domain

typealias ServiceCategoryEntity = app.visit.Category
