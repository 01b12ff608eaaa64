package com.weldaza.fma.core.data.cache

import entity.RemoteItem

/** A cached province row. */
typealias ProvinceCacheModel = RemoteItem
