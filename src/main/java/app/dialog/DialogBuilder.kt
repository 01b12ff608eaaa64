/*
 * Builds an alert dialog whose custom title holds a colored header, a font icon, a title and an
 * optional dismiss button. Setters only record fields and return the builder for chaining.
 * create() then applies the type's defaults, works out the text color, fills the inflated binding,
 * gives it to the base builder and wires the dismiss button, so every setting must come before
 * create().
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.binding.GetGymSettings
import builder.BaseDialogBuilder
import theme.ThemeUtils
import com.weldaza.chiseledgym.R
import com.weldaza.fma.util.ColorUtils
import com.joanzapata.iconify.fonts.FontAwesomeIcons
import java.util.Locale

class DialogBuilder(mContext: Context) : BaseDialogBuilder(mContext) {
    private val context: Context
    @ColorInt
    private var headerColor = 0
    private var title: CharSequence? = null
    private var icon: FontAwesomeIcons? = null
    /**
     * Starts as DEFAULT, which makes create() drop any icon and hide the header.
     */
    private var type: DialogType
    private var dismissListener: ActionListener? = null
    private var cancelable = false
    private var iconDescription: String? = null

    @ColorRes
    private var colorRes = 0

    enum class DialogType {
        SUCCESS_DIALOG, WARNING_DIALOG, ERROR_DIALOG, CUSTOM_DIALOG, DEFAULT
    }

    interface ActionListener {
        fun onAction(dialogInterface: DialogInterface?)
    }

    init {
        context = mContext
        type = DialogType.DEFAULT
    }

    /**
     * Hands the created dialog to the builder's dismiss listener, if one is set.
     */
    private fun onButtonClick(builder: DialogBuilder, dialog: AlertDialog, view: View?) {
        if (builder.dismissListener != null) {
            builder.dismissListener!!.onAction(dialog)
        }
    }

    /**
     * Stored here and applied to the built dialog in create(), not passed to the base builder.
     */
    fun setCanceledOnTouchOutside(cancelable: Boolean): DialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setDismissListener(listener: ActionListener?): DialogBuilder {
        dismissListener = listener
        return this
    }

    override fun setTitle(titleRes: Int): DialogBuilder {
        title = context.getString(titleRes)
        return this
    }

    override fun setTitle(title: CharSequence?): DialogBuilder {
        this.title = title
        return this
    }

    fun setHeaderColor(@ColorInt color: Int): DialogBuilder {
        headerColor = color
        return this
    }

    fun setIcon(icon: FontAwesomeIcons?): DialogBuilder {
        this.icon = icon
        return this
    }

    fun setIconDescription(titleIconDescription: String): DialogBuilder {
        iconDescription = titleIconDescription
        return this
    }

    fun setType(type: DialogType): DialogBuilder {
        this.type = type
        return this
    }

    override fun create(): AlertDialog {
        val binding = GetGymSettings.inflate(LayoutInflater.from(context), null, false)
        // WARNING, ERROR and SUCCESS overwrite any header color set earlier but keep an icon set
        // earlier; CUSTOM keeps all settings as given.
        when (type) {
            DialogType.DEFAULT -> setIcon(null as FontAwesomeIcons?)
            DialogType.WARNING_DIALOG -> {
                setHeaderColor(ContextCompat.getColor(context, R.color.neutralAction))
                // The description is set only along with the default icon, so a caller's own icon
                // keeps the caller's description.
                if (icon == null) {
                    setIcon(FontAwesomeIcons.fa_warning)
                    setIconDescription(getContext().getString(R.string.alert_icon_description))
                }
            }

            DialogType.ERROR_DIALOG -> {
                setHeaderColor(ContextCompat.getColor(context, R.color.cancelAction))
                if (icon == null) setIcon(FontAwesomeIcons.fa_ban)
            }

            DialogType.SUCCESS_DIALOG -> {
                setHeaderColor(ContextCompat.getColor(context, R.color.successAction))
                if (icon == null) {
                    setIcon(FontAwesomeIcons.fa_check_circle)
                    setIconDescription(getContext().getString(R.string.check_mark_icon_description))
                }
            }

            DialogType.CUSTOM_DIALOG -> {}
        }
        // This color is used for the icon and, when there is an icon, for the dismiss button; a
        // non-zero colorRes replaces the contrast value.
        var textColor = ColorUtils.contrastColor(headerColor)
        if (colorRes != 0) {
            textColor = ContextCompat.getColor(context, colorRes)
        }
        // Only a null title hides the view; an empty title still shows it.
        binding.titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.titleView.text = title
        binding.iconView.setTextColor(textColor)
        binding.headerView.setBackgroundColor(headerColor)
        // The header is shown only when there is an icon; otherwise the dismiss button uses the
        // theme's primary text color.
        if (icon != null) {
            binding.headerView.visibility = View.VISIBLE
            binding.dismissButton.setTextColor(textColor)
            icon?.let {
                // Wraps the icon key in braces, e.g. {fa-ban} for ERROR.
                binding.iconView.text = String.format(Locale.getDefault(), "{%1\$s}", it.key())
            }
            iconDescription?.let {
                binding.iconView.contentDescription = it
            }
        } else {
            binding.headerView.visibility = View.GONE
            binding.dismissButton.setTextColor(
                ThemeUtils.getThemeColor(
                    context,
                    R.attr.primaryTextColor
                )
            )
        }

        // This must run before super.create() so the built dialog includes the custom header.
        setCustomTitle(binding.root)
        val dialog = super.create()
        dialog.setCanceledOnTouchOutside(cancelable)
        // The button appears only with a listener, and a click calls only that listener; this code
        // does not dismiss the dialog itself.
        if (dismissListener != null) {
            binding.dismissButton.visibility = View.VISIBLE
            binding.dismissButton
                .setOnClickListener { view: View? -> onButtonClick(this@DialogBuilder, dialog, view) }
        } else {
            binding.dismissButton.visibility = View.GONE
        }
        return dialog
    }
}
