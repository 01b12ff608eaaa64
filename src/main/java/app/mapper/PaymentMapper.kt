package app.mapper

import dto.FitmetrixDto
import visit.FitmetrixEntity

fun FitmetrixDto?.toPayment(enabled: Boolean): FitmetrixEntity =
    when {
        !enabled || this == null -> FitmetrixEntity.Disabled
        else -> FitmetrixEntity.Enabled(
            buttonLabel ?: "",
            urlTemplate ?: ""
        )
    }

fun FitmetrixEntity.toContact(): FitmetrixDto? =
    when (this) {
        FitmetrixEntity.Disabled -> null
        is FitmetrixEntity.Enabled -> FitmetrixDto(
            null,
            urlTemplate,
            buttonLabel,
        )
    }
