/*
 * Opens the SQLite database connect.db through ORMLite and manages its WorldRegionCountry,
 * UserSite and GiftCard tables. onCreate builds the tables. onUpgrade drops all three tables and
 * builds them again. The getter methods return ORMLite DAOs keyed by each entity's id type.
 */
package com.galrelor.data.sqlcontracts

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.galrelor.domain.UserSite
import com.galrelor.domain.WorldRegionCountry
import com.galrelor.domain.dataModels.GiftCard
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

/**
 * ORMLite database of cached countries, user sites and gift cards.
 */
class DatabaseHelper(context: Context) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // IfNotExists lets onUpgrade reuse this method after dropping the tables, and leaves any
        // tables that already exist untouched.
        TableUtils.createTableIfNotExists(connectionSource, WorldRegionCountry::class.java)
        TableUtils.createTableIfNotExists(connectionSource, UserSite::class.java)
        TableUtils.createTableIfNotExists(connectionSource, GiftCard::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Every version change discards all cached rows; passing true ignores errors for tables
        // that do not exist.
        TableUtils.dropTable<WorldRegionCountry, Int>(connectionSource, WorldRegionCountry::class.java, true)
        TableUtils.dropTable<UserSite, Long>(connectionSource, UserSite::class.java, true)
        TableUtils.dropTable<GiftCard, Int>(connectionSource, GiftCard::class.java, true)
        onCreate(database, connectionSource)
    }

    @Throws(SQLException::class)
    fun getCountriesDao(): Dao<WorldRegionCountry, Int> = getDao(WorldRegionCountry::class.java)

    @Throws(SQLException::class)
    fun getUserSiteDao(): Dao<UserSite, Long> = getDao(UserSite::class.java)

    @Throws(SQLException::class)
    fun getGiftCardsDao(): Dao<GiftCard, Int> = getDao(GiftCard::class.java)

    companion object {
        private const val DATABASE_NAME = "connect.db"
        // Raising this number makes onUpgrade run on existing installs, which wipes every cached
        // table.
        private const val DATABASE_VERSION = 1
    }
}
