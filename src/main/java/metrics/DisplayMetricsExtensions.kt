package metrics

import android.util.DisplayMetrics
import app.util.metrics.toPx

/** [dp] density-independent pixels in pixels. */
fun DisplayMetrics.dpToPx(dp: Int): Int = toPx(dp)

/** [dp] density-independent pixels in pixels. */
fun DisplayMetrics.toPixels(dp: Int): Int = toPx(dp)
