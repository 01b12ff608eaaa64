/*
 * Converts the fitmetrix button state between its DTO and domain forms.
 */
package app.mapper

import dto.FitmetrixDto
import app.visit.FmxButtonState as FitmetrixEntity

fun FitmetrixDto?.toPayment(enabled: Boolean): FitmetrixEntity =
    when {
        // The result is Disabled whenever the flag is off, even when a DTO is present; null texts
        // become empty strings.
        !enabled || this == null -> FitmetrixEntity.Disabled
        else -> FitmetrixEntity.FmxEnabled(
            buttonLabel ?: "",
            urlTemplate ?: ""
        )
    }

fun FitmetrixEntity.toContact(): FitmetrixDto? =
    when (this) {
        // A disabled state has no DTO, so it maps to null.
        FitmetrixEntity.Disabled -> null
        is FitmetrixEntity.FmxEnabled -> FitmetrixDto(
            null,
            urlTemplate,
            buttonLabel,
        )
    }
