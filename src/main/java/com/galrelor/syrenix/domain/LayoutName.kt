package com.galrelor.syrenix.domain

/**
 * Name of a room layout.
 */
data class LayoutName(val value: String)
