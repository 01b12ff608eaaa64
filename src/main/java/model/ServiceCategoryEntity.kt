/*
 * Makes app.visit.Category available here as ServiceCategoryEntity.
 */
package model

typealias ServiceCategoryEntity = app.visit.Category
