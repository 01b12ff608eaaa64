package videoviews

import android.widget.ImageView

import com.weldaza.fma.imaging.GlideApp

fun VideoThumbnailView.loadThumbnail(imageView: ImageView) {
    GlideApp.with(imageView.context)
            .load(videoThumbnailImageUrl)
            .centerCrop()
            .o1(b0.c_2.n())
            .into(imageView)
}
