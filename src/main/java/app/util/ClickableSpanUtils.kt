/*
 * Makes the text ranges tagged by Annotation spans with key "link" clickable.
 * applyLinkClickIfSpanned accepts any CharSequence but processes only a SpannedString. It goes
 * through applyLinkClick, which wraps the lambda in a ClickableSpan and passes it to
 * applyLinkSpan.
 */
package app.util

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.View

// Attaches the given span to every range marked with a "link" annotation.
internal fun SpannedString.applyLinkSpan(action: ClickableSpan) = run {
    // Annotations are read from the immutable receiver and copied into a mutable SpannableString.
    // Because the copy's offsets match the receiver's, the start and end positions are taken from
    // this@applyLinkSpan.
    val spans = getSpans(0, length, Annotation::class.java)
    return@run SpannableString(this).apply {
        for (span in spans) {
            if (span.key == "link") {
                setSpan(
                    action,
                    this@applyLinkSpan.getSpanStart(span),
                    this@applyLinkSpan.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

internal fun SpannedString.applyLinkClick(
    action: (View) -> Unit,
) = applyLinkSpan(object : ClickableSpan() {
    override fun onClick(widget: View) {
        action(widget)
    }
})

internal fun CharSequence.applyLinkClickIfSpanned(
    action: (View) -> Unit,
) = run {
    // Any other CharSequence, including a String or a SpannableString, is returned unchanged.
    if (this is SpannedString) {
        applyLinkClick(action)
    } else {
        this
    }
}
