package app.visit

/**
 * Another name for WapPromoGroupEntity.
 */
typealias PromoGroup2 = WapPromoGroupEntity
