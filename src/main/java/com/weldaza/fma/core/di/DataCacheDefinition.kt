/*
 * Koin definition lambda that reads the DataCache from the bound BmaDatabase.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.DataCache
import org.koin.core.definition.Definition

internal val DataCacheDefinition: Definition<DataCache> = {
    get<BmaDatabase>().dataCache()
}
