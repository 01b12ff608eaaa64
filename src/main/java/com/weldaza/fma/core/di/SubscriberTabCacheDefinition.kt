/*
 * Exposes SubscriberTabCache by asking the BmaDatabase binding for it, so consumers inject the
 * cache directly without the database.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SubscriberTabCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriberTabCacheDefinition : (Scope, DefinitionParameters) -> SubscriberTabCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriberTabCache {
        return scope.get<BmaDatabase>().subscriberTabCache()
    }
}
