/*
 * Loads a VideoThumbnailView's image URL into an image view through Glide, center-cropped and
 * cross-faded in.
 */
package videoviews

import android.widget.ImageView

import com.weldaza.fma.imaging.GlideApp

fun VideoThumbnailView.loadThumbnail(imageView: ImageView) {
    // Same request chain as the VideoPlayerView loader, differing only in the URL field it reads.
    GlideApp.with(imageView.context)
            .load(videoThumbnailImageUrl)
            .centerCrop()
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .into(imageView)
}
