package com.galrelor.syrenix.domain

/**
 * Id (number) of a spot in a room layout.
 */
data class SpotId(val value: String)
