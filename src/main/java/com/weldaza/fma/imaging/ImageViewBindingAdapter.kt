/*
 * A data-binding adapter loads a URL into an ImageView with Glide, choosing the crop by the
 * imageCropType string and optionally asking for a fixed square pixel size. The generic loaders
 * share applyPlaceholder, which falls back to the brand logo. The initials loader instead uses the
 * generated profile-initials option and adds a cross-fade.
 */
package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.weldaza.chiseledgym.R
import metrics.dpToPx

/**
 * With requireAll = false, layouts may set any subset of these attributes, and unset ones arrive
 * as null.
 */
@BindingAdapter("imageUrl", "imageInitials", "imageCropType", "imagePlaceholder", "imageSizeDp", requireAll = false)
fun ImageView.bindImage(
    url: String?,
    initials: String?,
    cropType: String?,
    placeholder: Drawable?,
    sizeDp: Int?
) {

    val sizePx = sizeDp?.let { resources.displayMetrics.dpToPx(it) }

    // A null or unknown crop type falls through to center crop, the same as "centerCrop".
    when (cropType) {
        "circleCrop" -> loadCircleCrop(url, placeholder, sizePx)
        "profileInitials" -> loadProfileInitials(url, initials, sizePx)
        "centerInside" -> loadCenterInside(url, placeholder, sizePx)
        "centerCrop" -> loadCenterCrop(url, placeholder, sizePx)
        else -> loadCenterCrop(url, placeholder, sizePx)
    }
}

private fun applyPlaceholder(request: RequestBuilder<Drawable>, placeholder: Drawable?): RequestBuilder<Drawable> {
    return if (placeholder == null) {
        request.placeholder(R.drawable.brand_logo)
    } else {
        request.placeholder(placeholder)
    }
}

fun ImageView.loadCenterCrop(url: String?, placeholder: Drawable?, sizePx: Int?) {
    val request =
        Glide.with(context)
            .load(url)
            .centerCrop()
            .let { applyPlaceholder(it, placeholder) }

    // A single-argument override asks for a square target, so sizePx 96 requests 96 by 96; when
    // sizePx is null, Glide sizes to the view.
    sizePx?.let { request.override(it) }

    request.into(this)
}

fun ImageView.loadCenterInside(url: String?, placeholder: Drawable?, sizePx: Int?) {
    val request =
        Glide.with(context)
            .load(url)
            .centerInside()
            .let { applyPlaceholder(it, placeholder) }

    sizePx?.let { request.override(it) }
    request.into(this)
}

fun ImageView.loadCircleCrop(url: String?, placeholder: Drawable?, sizePx: Int?) {
    val request =
        Glide.with(context)
            .load(url)
            .circleCrop()
            .let { applyPlaceholder(it, placeholder) }

    sizePx?.let { request.override(it) }
    request.into(this)
}

fun ImageView.loadProfileInitials(url: String?, initials: String?, sizePx: Int?) {
    val request =
        GlideApp.with(context)
            .load(url)

    sizePx?.let { request.override(it) }

    // Null initials become an empty string before the initials drawable is built.
    request.applyProfileInitials(context, initials ?: "")
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}
