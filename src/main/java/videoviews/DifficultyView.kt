/*
 * Represents a difficulty level as a display name plus a color int, with four levels built from
 * given values and one fixed level.
 */
package videoviews

import androidx.annotation.ColorInt

sealed class DifficultyView(val displayName: String, @ColorInt val displayColor: Int) {
    /**
     * Each subclass passes its private name and color up as displayName and displayColor, and
     * data-class equality compares only those constructor values.
     */
    data class AllLevels(private val name: String, @ColorInt private val color: Int) : DifficultyView(name, color)
    data class Intermediate(private val name: String, @ColorInt private val color: Int) : DifficultyView(name, color)
    data class Beginner(private val name: String, @ColorInt private val color: Int) : DifficultyView(name, color)
    data class Advanced(private val name: String, @ColorInt private val color: Int) : DifficultyView(name, color)
    object NoDifficulty : DifficultyView("", 0)
}
