package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery

/** A raw SQL query with its bind arguments, as the DAOs' @RawQuery methods take it. */
typealias CacheQuery = SimpleSQLiteQuery
