/*
 * Room database that ties the cache entities to their DAOs. Room generates the implementation, and
 * each abstract method hands out one DAO for callers to use. Columns that need converting go
 * through CacheConverters. Every table behind these DAOs is one of the entity classes listed in
 * the annotation.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cache.AccountRow
import entity.CachedCategory
import entity.CachedGenderOption
import entity.FavoriteLocationRow
import entity.FilterStateRow
import entity.LocalDateValue
import entity.LocationItemData
import entity.PaymentMethodRow
import entity.PurchaseHistoryRow
import entity.RangeDto
import entity.RemoteItem
import entity.ReservationRemote
import entity.SiteSettingRow
import entity.SocialLinkRemote
import entity.StaffRemote
import entity.StudioRemote
import entity.SubscriberTabRow

/**
 * Room rejects a changed schema unless version is raised, and a raised version needs a migration
 * or a destructive fallback, so edits to any listed entity must come with both.
 */
@Database(
    entities = [
        LocalDateValue::class,
        RemoteItem::class,
        ReservationRemote::class,
        FilterStateRow::class,
        LocationItemData::class,
        StudioRemote::class,
        RangeDto::class,
        SocialLinkRemote::class,
        StaffRemote::class,
        CachedGenderOption::class,
        CachedCategory::class,
        PaymentMethodRow::class,
        SiteSettingRow::class,
        SubscriberTabRow::class,
        AccountRow::class,
        PurchaseHistoryRow::class,
        FavoriteLocationRow::class
    ],
    version = 24
)
/**
 * Registers CacheConverters so List<Int> fields can be stored as single text columns.
 */
@TypeConverters(CacheConverters::class)
abstract class BmaDatabase : RoomDatabase() {
    abstract fun countryDao(): CountryDao
    abstract fun provinceDao(): ProvinceDao
    abstract fun userSiteDao(): UserSiteDao
    abstract fun wapLocationDao(): WapLocationDao
    abstract fun wapLocationInfoDao(): WapLocationInfoDao
    abstract fun wapGlobalSettingsDao(): WapGlobalSettingsDao
    /**
     * Returns the DAO over site_setting rows, which stores and returns CacheItems.
     */
    abstract fun videoBoundaryCallback(): VideoBoundaryCallback
    abstract fun cacheStaffService(): CacheStaffService
    abstract fun genderOptionsCacheService(): GenderOptionsCacheService
    abstract fun cacheServiceCategoryDao(): CacheServiceCategoryDao
    /**
     * Returns the DAO over payment_method rows.
     */
    abstract fun locationCache(): LocationCache
    abstract fun subscriberTabCache(): SubscriberTabCache
    /**
     * Returns the DAO over the passes table.
     */
    abstract fun passesCacheService(): PassesCacheService
    abstract fun purchaseHistoryCache(): PurchaseHistoryCache
    /**
     * Returns the DAO over favorite_location rows.
     */
    abstract fun dataCache(): DataCache
}
