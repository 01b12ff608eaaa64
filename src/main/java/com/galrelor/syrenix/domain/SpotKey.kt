package com.galrelor.syrenix.domain

/**
 * Key of a spot within a floor plan.
 */
data class SpotKey(val value: String)
