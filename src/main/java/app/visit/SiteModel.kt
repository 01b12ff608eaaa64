/*
 * Declares SiteModel as a second name for UserSiteEntity; both denote one type.
 */
package app.visit

typealias SiteModel = UserSiteEntity
