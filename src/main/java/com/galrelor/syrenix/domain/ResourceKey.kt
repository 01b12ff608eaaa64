package com.galrelor.syrenix.domain

/**
 * Key of the resource a reservation holds.
 */
data class ResourceKey(val value: String)
