package app.visit

data class LiabilityWaiver(
    val text: String,
    val enabled: Boolean,
    val required: Boolean
)
