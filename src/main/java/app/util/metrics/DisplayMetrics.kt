/*
 * Scales dp by density and rounds; at density 2.625, 4 dp gives 11 px.
 */
package app.util.metrics

import android.util.DisplayMetrics
import kotlin.math.roundToInt

fun DisplayMetrics.toPx(dp: Int): Int {
    return (density * dp).roundToInt()
}
