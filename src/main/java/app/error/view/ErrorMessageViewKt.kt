/*
 * Extension functions fill an error or info message box. showThrowableError picks string resources
 * by exception type. showErrorState turns those resources into text. showErrorMessage sets the
 * texts and an optional tap action. setMessageStyle shows the box and switches the background,
 * icon and tint between error and info looks.
 */
package app.error.view

import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.network.ApiException
import app.ui.binding.ErrorMessageBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.view.setClickAction

fun ErrorMessageBinding.showErrorState(
    @StringRes titleResource: Int, @StringRes subtitleResource: Int, isError: Boolean = true,
    onClick: ((View) -> Unit)? = null
) =
    showErrorMessage(root.context.getString(titleResource), root.context.getString(subtitleResource), isError, onClick)

fun ErrorMessageBinding.showErrorMessage(
    errorTitle: String,
    errorMessage: String,
    isError: Boolean,
    onClick: ((View) -> Unit)?
) {
    setMessageStyle(true, isError)
    header.text = errorTitle
    messageSubHeader.text = errorMessage
    // With a handler, the subheader is underlined to mark it as tappable. Without one, the
    // listener is cleared and only the underline bit is masked off, so a reused binding keeps no
    // stale action or underline.
    if (onClick != null) {
        messageSubHeader.paintFlags = messageSubHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        messageSubHeader.setClickAction(onClick)
    } else {
        messageSubHeader.setOnClickListener(null)
        messageSubHeader.paintFlags = messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

fun ErrorMessageBinding.showThrowableError(throwable: Throwable) {
    // An ApiException gets the network-unavailable header and subheader; every other throwable
    // gets the generic pair, always styled as an error.
    if (throwable is ApiException) {
        showErrorState(
            R.string.generic_error_message_network_unavailable_header,
            R.string.generic_error_message_network_unavailable_sub_header)
    } else {
        showErrorState(
            R.string.generic_error_message_header,
            R.string.generic_error_message_sub_header)
    }
}

fun ErrorMessageBinding.setMessageStyle(visible: Boolean, isError: Boolean = true) {
    messageLayout.isVisible = visible
    if (visible) {
        messageLayout.setBackgroundResource(if (isError) R.drawable.message_box_error else R.drawable.message_box_info)
        icon.setImageResource(if (isError) R.drawable.ic_error else R.drawable.ic_info)
        // SRC_ATOP paints the colour only over the icon's opaque pixels, so its shape stays while
        // its colour follows isError.
        icon.setColorFilter(
            ContextCompat.getColor(
                icon.context,
                if (isError) R.color.aurora_error else R.color.blue
            ), PorterDuff.Mode.SRC_ATOP
        )
    }
}
