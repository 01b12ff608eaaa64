/*
 * Maps class settings to a status label: the Fitmetrix button label when those settings are
 * enabled, otherwise an empty string.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.arch.core.util.Function
import settings.ClassSettings
import settings.FitmetrixSettings

class StatusTextMapper: Function<ClassSettings, String> {
    override fun apply(classSettings: ClassSettings): String {
        val fitmetrixSettings = classSettings.fitmetrixSettings
        // Every variant other than Enabled gives the empty label.
        return when (fitmetrixSettings) {
            is FitmetrixSettings.Enabled -> fitmetrixSettings.buttonLabel
            else -> ""
        }
    }
}
