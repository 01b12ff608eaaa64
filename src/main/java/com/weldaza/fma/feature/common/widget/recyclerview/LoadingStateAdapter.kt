/*
 * Shows one status row whose presence follows a PagingLoadState: the row exists only while loading
 * or after an error, and is absent on Success. Callers push new states through setLoadState, which
 * compares visibility before and after and sends the matching insert, remove or change
 * notification. getItemCount and the view holder then read the stored state, and a tap on the row
 * calls the optional retry action.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnClickAction
import databinding.LoadingStateBinding

/**
 * Adapter holding at most a single item (position 0), which shows a loading indicator while loading
 * or an error message after a failed load.
 */
class LoadingStateAdapter(
    private val retryAction: (() -> Unit)? = null
) : RecyclerView.Adapter<LoadingStateAdapter.LoadingStateViewHolder>() {

    /**
     * Starts as Success, so the adapter reports zero items until a Loading or Error state is set.
     */
    private var loadState: PagingLoadState = PagingLoadState.Success

    override fun onBindViewHolder(holder: LoadingStateViewHolder, position: Int) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingStateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LoadingStateBinding.inflate(inflater, parent, false)
        return LoadingStateViewHolder(binding)
    }

    fun setLoadState(loadState: PagingLoadState) {
        // Equal states send no notification; otherwise Success to Loading inserts row 0, Loading
        // to Error refreshes it, and Error to Success removes it.
        if (this.loadState != loadState) {
            val hadItem = isVisibleState(this.loadState)
            val hasItem = isVisibleState(loadState)

            if (hadItem && !hasItem) {
                notifyItemRemoved(0)
            } else if (hasItem && !hadItem) {
                notifyItemInserted(0)
            } else if (hadItem && hasItem) {
                notifyItemChanged(0)
            }
            this.loadState = loadState
        }
    }

    override fun getItemCount(): Int = if (isVisibleState(loadState)) 1 else 0

    private fun isVisibleState(state: PagingLoadState): Boolean {
        return state is PagingLoadState.Loading || state is PagingLoadState.Error
    }

    inner class LoadingStateViewHolder(
        private val binding: LoadingStateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: PagingLoadState) {
            // The error text needs both an Error state and a retry action, so an adapter built
            // without one shows an empty row on Error.
            binding.errorMessage.isVisible = loadState is PagingLoadState.Error && retryAction != null
            binding.loadingIcon.isVisible = loadState is PagingLoadState.Loading

            itemView.setOnClickAction { retryAction?.invoke() }
        }
    }
}
