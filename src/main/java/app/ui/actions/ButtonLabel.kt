package app.ui.actions

import android.content.Context
import app.visit.CancellabilityStatus as CancellationPolicy
import com.weldaza.chiseledgym.R

/**
 * Immutable holder for a button's label text. [label] stores the already-resolved string, or an
 * empty string when no context or resource id is given.
 */
sealed class ButtonLabel private constructor (
    context: Context? = null,
    resId: Int? = null
) {
    /**
     * The label is resolved once at construction, so later locale or configuration changes do not
     * update it.
     */
    val label: String = resId?.let { context?.resources?.getString(it) } ?: ""

    object EmptyLabel : ButtonLabel()

    /**
     * context is a data-class property, so equals, hashCode and toString all include it.
     */
    data class RateAndReview(private val context: Context) : ButtonLabel(context, R.string.rate_review_button)

    data class EditReview(private val context: Context) : ButtonLabel(context, R.string.edit_review_button)

    data class Cancel(
        val cancellabilityStatus: CancellationPolicy,
        private val context: Context
    ) : ButtonLabel(context, R.string.cancel_button)

    data class OpenLivestream(
        val livestreamUrl: String?,
        private val context: Context
    ) : ButtonLabel(context, R.string.action_join_live_stream)
}
