package com.weldaza.fma.core.data.cache

import org.junit.Assert.assertEquals
import org.junit.Test

class CacheFlowMapperTest {

    @Test fun nothingOrAnEmptyListIsAMissAndAnythingElseAHit() {
        assertEquals(CacheResult.CacheEmpty, CacheFlowMapper.toCacheResult<String>(null))
        assertEquals(CacheResult.CacheEmpty, CacheFlowMapper.toCacheResult(emptyList<String>()))
        assertEquals(CacheResult.Hit(listOf("yoga")), CacheFlowMapper.toCacheResult(listOf("yoga")))
    }
}
