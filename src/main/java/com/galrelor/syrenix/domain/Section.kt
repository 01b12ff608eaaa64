package com.galrelor.syrenix.domain

/**
 * A named group of spots of a floor plan.
 */
data class Section(
    val groupKey: GroupKey,
    val name: String,
    val spots: List<SpotItem>
)
