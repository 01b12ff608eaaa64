/*
 * Null-tolerant string checks for Java callers, each handing off to the Kotlin standard-library
 * extension; blank also counts text that is only whitespace.
 */
package com.weldaza.fma.util

object StringUtils {
    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun nullToEmpty(value: String?): String = value.orEmpty()
}
