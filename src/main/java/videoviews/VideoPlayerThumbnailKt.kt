package videoviews

import android.widget.ImageView

import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.fma.imaging.GlideApp

fun VideoPlayerView.loadThumbnail(imageView: ImageView) {
    GlideApp.with(imageView.context)
            .load(thumbnailUrl)
            .centerCrop()
            .o1(b0.c_2.n())
            .into(imageView)
}
