package message

import androidx.annotation.StringRes

/** An error text to show, and whether a retry button goes with it. */
data class ErrorMessage(
    @StringRes val messageRes: Int,
    val showRetry: Boolean = false
)
