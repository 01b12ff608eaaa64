package dto

/** The FitMetrix button of a location: label and URL template. */
data class FitmetrixDto(
    val id: Int? = null,
    val urlTemplate: String? = null,
    val buttonLabel: String? = null
)
