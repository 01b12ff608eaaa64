package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import avatar.InitialsDrawable
import com.weldaza.chiseledgym.R
import i0.a_2
import theme.ThemeUtils

object GlideOptions {

    @JvmStatic
    fun applyProfileSilhouetteBorder(
        options: a_2<*>,
        context: Context,
        @ColorRes colorRes: Int
    ): a_2<*> {
        val drawable =
            ContextCompat.getDrawable(
                context,
                R.drawable.profile_silhouette
            ) as LayerDrawable
        val background =
            drawable.findDrawableByLayerId(R.id.background)
        val color =
            ContextCompat.getColor(context, colorRes)
        val borderWidth =
            context.resources.getDimension(R.dimen.photo_border_width)
        DrawableCompat.setTint(background, color)
        return options
            .m0(CircleCropBorder(borderWidth, color))
            .b0(drawable)
    }

    @JvmStatic
    fun applyProfileInitials(
        options: a_2<*>,
        context: Context,
        initials: String
    ): a_2<*> {
        val color =
            ThemeUtils.getThemeColor(context, R.attr.profilePicBorderColor)
        val borderWidth =
            context.resources.getDimension(R.dimen.photo_border_width)
        return options.a0(R.drawable.profile_picture_default)
            .p(InitialsDrawable(context, initials))
            .m0(CircleCropBorder(borderWidth, color))
    }

    @JvmStatic
    fun applyVideoThumbnail(
        options: a_2<*>
    ): a_2<*> =
        options
            .a0(R.drawable.video_thumbnail_placeholder)
            .o(R.drawable.video_thumbnail_placeholder)
}
