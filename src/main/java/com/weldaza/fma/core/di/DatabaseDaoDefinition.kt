/*
 * Koin definition that hands out the UserSiteDao taken from the scope's BmaDatabase instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.UserSiteDao
import org.koin.core.definition.Definition

val DatabaseDaoDefinition: Definition<UserSiteDao> = {
    get<BmaDatabase>().userSiteDao()
}
