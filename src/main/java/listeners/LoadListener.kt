package listeners

import androidx.recyclerview.widget.RecyclerView
import tabs.TabLoader

/** Told when a schedule tab finished loading its adapter, or failed to. */
interface LoadListener {
    /**
     * [adapter] may be null. [loader] tells which tab finished.
     */
    fun onLoadFinished(loader: TabLoader<*>, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?)

    fun onLoadFailed(loader: TabLoader<*>, message: String?)
}
