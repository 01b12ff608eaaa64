package com.weldaza.fma.core.data.cache

import entity.LocalDateValue

/** A cached country row. */
typealias CountryCacheModel = LocalDateValue
