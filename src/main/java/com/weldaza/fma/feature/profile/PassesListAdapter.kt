/*
 * Shows PassState items in a RecyclerView on top of BaseListAdapter, with a header row followed by
 * one row per item. getItemViewType sorts each regular row into an empty, active or inactive type.
 * getLayoutResource and createViewHolder turn that type into a layout and a matching holder.
 * onBindItem maps the item through EmptyPassMapper or AccountRecordMapper into that holder's
 * state. The only action a row raises is the explore button of an empty row, which goes to the
 * listener given through setListener.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseListAdapter
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.view.setSafeClickListener
import com.weldaza.fma.feature.profile.presentation.ActivePassState
import com.weldaza.fma.feature.profile.presentation.InactivePassState
import com.weldaza.fma.feature.profile.presentation.PassItemAction
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.WalletItemState
import com.weldaza.fma.feature.profile.presentation.mapper.AccountRecordMapper
import com.weldaza.fma.feature.profile.presentation.mapper.EmptyPassMapper
import databinding.FragmentProfileEmptyActionRowBinding
import databinding.FragmentProfilePassesActivePassRowBinding
import databinding.FragmentProfilePassesInactivePassRowBinding
import databinding.ProfileScheduleHeaderRowBinding
import java.lang.ref.WeakReference

/**
 * showDetails is passed only to EmptyPassMapper, so it changes empty rows alone.
 */
class PassesListAdapter(
    private val showDetails: Boolean,
    context: Context,
    items: List<PassState>
) : BaseListAdapter<PassState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createLabelProvider(context),
) {

    init {
        // Turns on the header row, whose holder comes from createHeaderViewHolder.
        hasHeader = true
    }

    companion object {
        fun createLabelProvider(context: Context): BaseListAdapter.LabelProvider<PassState> {
            // Labels each item with the active or inactive string, picked only by isActive, for
            // empty items as well as passes.
            return BaseListAdapter.LabelProvider { item ->
                context.getString(
                    if (item.isActive) {
                        R.string.passes_item_active
                    } else {
                        R.string.passes_item_inactive
                    }
                )
            }
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the lambda itself for clicks to
     * arrive; once it is collected, get() yields null and the click does nothing.
     */
    private var listenerRef: WeakReference<(PassItemAction) -> Unit>? = null

    fun setListener(listener: (PassItemAction) -> Unit) {
        listenerRef = WeakReference(listener)
    }

    override fun getHeaderText() = ""

    // View types: -605 empty pass, -606 active pass, -607 inactive pass
    override fun getLayoutResource(viewType: Int): Int {
        // Must cover every type getItemViewType can return for a regular row; any other type
        // throws.
        return when (viewType) {
            -605 -> R.layout.fragment_profile_empty_action_row
            -606 -> R.layout.fragment_profile_passes_active_pass_row
            -607 -> R.layout.fragment_profile_passes_inactive_pass_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * Each type gets the holder whose binding fits the layout picked in getLayoutResource, so both
     * when blocks must change together.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            -605 -> {
                EmptyPassViewHolder(FragmentProfileEmptyActionRowBinding.bind(view))
            }

            -606 -> {
                ActivePassViewHolder(FragmentProfilePassesActivePassRowBinding.bind(view))
            }

            -607 -> {
                InactivePassViewHolder(FragmentProfilePassesInactivePassRowBinding.bind(view))
            }

            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun createHeaderViewHolder(convertView: View): BaseListAdapter<PassState>.HeaderHolder {
        val binding = ProfileScheduleHeaderRowBinding.bind(convertView)
        return HeaderViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val itemType = super.getItemViewType(position)
        // Any type other than -59 (a regular item row) is handled by the base adapter
        if (itemType != -59) return itemType
        // Passes split on isActive exactly as onBindItem does, so each row's holder matches its
        // item.
        return when (val passItem = getItem(position) as PassState) {
            is PassState.Empty -> -605
            is PassState.Pass -> {
                if (passItem.isActive) {
                    -606
                } else {
                    -607
                }
            }
        }
    }

    override fun onBindItem(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
        // The row kind is worked out again from the item rather than from viewType, so this split
        // must stay in step with getItemViewType or the holder cast fails with ClassCastException.
        when (val passItem = getItem(position) as PassState) {
            is PassState.Empty -> {
                (holder as EmptyPassViewHolder).bind(EmptyPassMapper.map(passItem, showDetails, context))
            }

            is PassState.Pass -> {
                if (passItem.isActive) {
                    (holder as ActivePassViewHolder).bind(AccountRecordMapper.toActiveState(passItem.accountRecord, context))
                } else {
                    (holder as InactivePassViewHolder).bind(AccountRecordMapper.toInactiveState(passItem.accountRecord, context))
                }
            }
        }
    }

    private inner class HeaderViewHolder(private val binding: ProfileScheduleHeaderRowBinding) :
        BaseListAdapter<PassState>.HeaderHolder(binding.root) {

        override fun getIconView(): View = binding.rightIcon
        override fun getIconSize(): Int = 180
        override fun getIconPadding(): Int = 0
    }

    /**
     * Common base that makes all three row holders ItemHolders of BaseListAdapter.
     */
    private abstract inner class BasePassViewHolder<T>(itemView: View) :
        BaseListAdapter<PassState>.ItemHolder(itemView) {
    }

    private inner class EmptyPassViewHolder(
        private val binding: FragmentProfileEmptyActionRowBinding,
    ) : BasePassViewHolder<WalletItemState>(binding.root) {

        /**
         * Set on every bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: WalletItemState

        fun bind(item: WalletItemState) {
            this.item = item

            binding.title.text = item.title
            binding.subtitle.text = item.subtitle

            when (val action = item.action) {
                is PassItemAction.Explore -> {
                    // Holders are recycled, so the button is shown again here after an earlier
                    // bind may have hidden it.
                    binding.exploreButton.isVisible = true
                    binding.exploreButton.text = action.label
                    // The listener is read at click time, so one set after binding still receives
                    // the action.
                    binding.exploreButton.setSafeClickListener { listenerRef?.get()?.invoke(item.action) }
                }

                else -> {
                    // isGone takes the button out of the layout, leaving only title and subtitle.
                    binding.exploreButton.isGone = true
                }
            }
        }
    }

    private inner class ActivePassViewHolder(
        private val binding: FragmentProfilePassesActivePassRowBinding,
    ) : BasePassViewHolder<ActivePassState>(binding.root) {

        lateinit var item: ActivePassState

        fun bind(item: ActivePassState) {
            this.item = item
            binding.title.text = item.title
            // The state's buttonText goes into statusText; active rows have no click handling.
            binding.statusText.text = item.buttonText
            binding.subtitle.text = item.subtitle
        }
    }

    private inner class InactivePassViewHolder(
        private val binding: FragmentProfilePassesInactivePassRowBinding,
    ) : BasePassViewHolder<InactivePassState>(binding.root) {

        lateinit var item: InactivePassState

        fun bind(item: InactivePassState) {
            this.item = item
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
        }
    }
}
