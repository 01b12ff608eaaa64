/*
 * Binds isVisible in layouts: only true shows the view; false or null sets GONE.
 */
package binding

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("isVisible")
fun View.bindVisibility(isVisible: Boolean?) {
    visibility = if (isVisible == true) View.VISIBLE else View.GONE
}
