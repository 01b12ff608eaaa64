/*
 * True for a null string, an empty string or one of only whitespace, as isNullOrBlank defines it.
 */
package com.weldaza.fma.core.functional

val String?.isEmptyOrWhiteSpace: Boolean
    get() = isNullOrBlank()
