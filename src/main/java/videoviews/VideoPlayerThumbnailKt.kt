/*
 * Adds a loader to VideoPlayerView that fetches its cover image URL into an image view,
 * center-cropped and cross-faded in.
 */
package videoviews

import android.widget.ImageView

import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.fma.imaging.GlideApp

fun VideoPlayerView.loadThumbnail(imageView: ImageView) {
    // Glide is bound to the image view's context, so the request follows that context's lifecycle.
    GlideApp.with(imageView.context)
            .load(coverImageUrl)
            .centerCrop()
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .into(imageView)
}
