package com.galrelor.syrenix.domain

/**
 * Key of a group (section) of spots.
 */
data class GroupKey(val value: String)
