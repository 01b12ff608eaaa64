package com.weldaza.fma.feature.profile

import java.math.BigDecimal
import java.text.NumberFormat

/** Formats [price] as an amount in the device's currency format. */
fun formatPrice(price: BigDecimal): String = NumberFormat.getCurrencyInstance().format(price)
