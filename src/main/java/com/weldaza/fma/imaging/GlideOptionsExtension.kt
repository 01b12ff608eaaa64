/*
 * Defines Glide request options for profile photos and video thumbnails; each one takes the
 * request options first and returns the chained result. Both profile options draw a circle crop
 * with a border whose width comes from the photo_border_width dimension. They differ in where the
 * border color comes from and in what is shown before the image loads or when it fails.
 */
package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import avatar.InitialsDrawable
import com.weldaza.chiseledgym.R
import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.request.BaseRequestOptions
import theme.ThemeUtils

/**
 * The app's request options, which Glide's annotation processor adds to the generated API (GlideApp's
 * requests and the generated GlideOptions, whose name this extension gave way to).
 */
@GlideExtension
object GlideOptionsExtension {

    @GlideOption
    @JvmStatic
    fun applyProfileSilhouetteBorder(
        options: BaseRequestOptions<*>,
        context: Context,
        @ColorRes colorRes: Int
    ): BaseRequestOptions<*> {
        // The cast expects profile_silhouette to be a layer-list; any other drawable type throws
        // ClassCastException here.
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
        // Only the background layer is tinted, so the placeholder silhouette sits on the same
        // color as the border.
        DrawableCompat.setTint(background, color)
        return options
            .transform(CircleCropBorder(borderWidth, color))
            .placeholder(drawable)
    }

    @GlideOption
    @JvmStatic
    fun applyProfileInitials(
        options: BaseRequestOptions<*>,
        context: Context,
        initials: String
    ): BaseRequestOptions<*> {
        val color =
            ThemeUtils.getThemeColor(context, R.attr.profilePicBorderColor)
        val borderWidth =
            context.resources.getDimension(R.dimen.photo_border_width)
        // The default picture shows while loading, and the initials drawable replaces the image if
        // loading fails, for example on a null url.
        return options.placeholder(R.drawable.profile_picture_default)
            .error(InitialsDrawable(context, initials))
            .transform(CircleCropBorder(borderWidth, color))
    }

    /**
     * The same drawable is used for loading and for failure, with no transform.
     */
    @GlideOption
    @JvmStatic
    fun applyVideoThumbnail(
        options: BaseRequestOptions<*>
    ): BaseRequestOptions<*> =
        options
            .placeholder(R.drawable.video_thumbnail_placeholder)
            .error(R.drawable.video_thumbnail_placeholder)
}
