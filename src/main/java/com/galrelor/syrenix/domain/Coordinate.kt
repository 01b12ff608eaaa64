package com.galrelor.syrenix.domain

/**
 * Position of a cell in a room layout grid.
 */
data class Coordinate(
    val columnIndex: Int,
    val rowIndex: Int
)
