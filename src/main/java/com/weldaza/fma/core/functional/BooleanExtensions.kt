/*
 * Treats a null Boolean as false, so the result is true only for true.
 */
package com.weldaza.fma.core.functional

fun Boolean?.orFalse(): Boolean = this ?: false
