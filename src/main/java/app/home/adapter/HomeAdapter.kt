/*
 * Shows the home screen as one vertical list of modules, each backed by its own ViewModel.
 * getItemViewType maps the runtime class of each item to a view type. onCreateViewHolder inflates
 * the matching data-binding layout for that type, and onBindViewHolder hands the item to that
 * layout as its viewModel. These three methods key on the same six constants, so adding a module
 * means adding a branch to each of them. Every binding is given the adapter's lifecycleOwner so
 * that LiveData used in the layouts can update the views. The upcoming-classes and new-videos
 * modules each host a nested RecyclerView with its own adapter.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.CustomHomeMessageBinding
import app.ui.binding.LastVisitModuleBinding
import app.ui.binding.NextVisitModuleBinding
import app.ui.binding.NoUpcomingVisitBinding
import app.ui.binding.UpcomingClassesModuleBinding
import app.ui.binding.VideosModuleBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NoUpcomingVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel

/**
 * The item type is the general ViewModel so one list can mix six unrelated module classes. Any
 * item outside those six makes getItemViewType throw as soon as RecyclerView asks for its type.
 */
class HomeAdapter(private val lifecycleOwner: LifecycleOwner)
    : ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(ItemDiffCallback<ViewModel>()) {

    /**
     * View type ids only need to be distinct from each other. They are the shared keys between
     * getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        private const val TYPE_CUSTOM_HOME_MESSAGE = 0
        private const val TYPE_NEXT_VISIT = 1
        private const val TYPE_NO_UPCOMING_VISIT = 2
        private const val TYPE_UPCOMING_CLASSES = 3
        private const val TYPE_LAST_VISIT = 4
        private const val TYPE_NEW_VIDEOS = 5
    }

    /**
     * The first matching `is` branch decides the type. The else branch throws
     * IllegalStateException, so a new module class must get a constant and a branch here before it
     * can be submitted.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CustomHomeMessageViewModel -> TYPE_CUSTOM_HOME_MESSAGE
            is NextVisitViewModel -> TYPE_NEXT_VISIT
            is NoUpcomingVisitViewModel -> TYPE_NO_UPCOMING_VISIT
            is UpcomingClassesViewModel -> TYPE_UPCOMING_CLASSES
            is LastVisitViewModel -> TYPE_LAST_VISIT
            is NewVideosViewModel -> TYPE_NEW_VIDEOS
            else -> throw IllegalStateException()
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. Setting
     * lifecycleOwner on the binding lets the layout's LiveData expressions observe and refresh.
     */
    private fun createCustomHomeMessageViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : CustomHomeMessageBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return CustomHomeMessageBinding
                .inflate(layoutInflater, parent, false).apply { this.lifecycleOwner = lifecycleOwner }
    }

    private fun createNextVisitViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : NextVisitModuleBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NextVisitModuleBinding
                .inflate(layoutInflater, parent, false).apply {
                    this.lifecycleOwner = lifecycleOwner
                    // The accessibility description formats the section_heading string with the
                    // visible title text as its argument, so the title is announced in that
                    // heading form rather than as plain text.
                    nextVisitTitle.contentDescription = parent.context.getString(
                            R.string.section_heading,
                            parent.context.getString(R.string.your_next_visit)
                    )
                }
    }

    private fun createNoUpcomingVisitViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : NoUpcomingVisitBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NoUpcomingVisitBinding
                .inflate(layoutInflater, parent, false).apply {
                    this.lifecycleOwner = lifecycleOwner
                }
    }

    private fun createUpcomingClassesViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : UpcomingClassesModuleBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return UpcomingClassesModuleBinding.inflate(layoutInflater, parent, false).apply {
            this.lifecycleOwner = lifecycleOwner
            // The nested adapter and its divider are set up once per inflated holder, not on every
            // bind. No items are given to the nested adapter in this method.
            classesRecyclerView.apply {
                adapter = UpcomingClassesModuleAdapter(lifecycleOwner)
                addItemDecoration(DividerItemDecoration(parent.context, DividerItemDecoration.VERTICAL).apply {
                    // getDrawable may return null. In that case setDrawable is skipped and the
                    // decoration keeps its default divider.
                    ContextCompat.getDrawable(parent.context, R.drawable.list_divider_with_horizontal_margin)?.let(this::setDrawable)
                })
            }
            upcomingTitle.contentDescription = parent.context.getString(
                R.string.section_heading,
                parent.context.getString(R.string.upcoming)
            )
        }
    }

    private fun createLastVisitViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : LastVisitModuleBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LastVisitModuleBinding
                .inflate(layoutInflater, parent, false).apply {
                    this.lifecycleOwner = lifecycleOwner
                    lastVisitTitle.contentDescription = parent.context.getString(
                            R.string.section_heading,
                            parent.context.getString(R.string.your_last_visit)
                    )
                }
    }

    private fun createNewVideosViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner)
            : VideosModuleBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return VideosModuleBinding.inflate(layoutInflater, parent, false).apply {
            this.lifecycleOwner = lifecycleOwner
            this.videoList.apply {
                adapter = NewVideosModuleAdapter(lifecycleOwner)
                // HORIZONTAL orientation draws the divider between items that sit side by side,
                // unlike the VERTICAL divider used for the classes list.
                addItemDecoration(DividerItemDecoration(parent.context, DividerItemDecoration.HORIZONTAL).apply {
                    ContextCompat.getDrawable(parent.context, R.drawable.transparent_list_divider)?.let(this::setDrawable)
                })
            }
            newVideosTitle.contentDescription = parent.context.getString(
                R.string.section_heading,
                parent.context.getString(R.string.new_videos)
            )
        }
    }

    /**
     * The type is derived again from the position and the binding is cast to match it. The cast
     * holds because RecyclerView only binds a holder to a position whose view type equals the type
     * the holder was created for. No else branch is needed here, since an unknown item has already
     * thrown in getItemViewType.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        holder.binding.apply {
            when (getItemViewType(position)) {
                TYPE_CUSTOM_HOME_MESSAGE -> (this as CustomHomeMessageBinding)
                        .viewModel = getItem(position) as CustomHomeMessageViewModel
                TYPE_NEXT_VISIT -> (this as NextVisitModuleBinding)
                        .viewModel = getItem(position) as NextVisitViewModel
                TYPE_NO_UPCOMING_VISIT -> (this as NoUpcomingVisitBinding)
                        .viewModel = getItem(position) as NoUpcomingVisitViewModel
                TYPE_UPCOMING_CLASSES -> (this as UpcomingClassesModuleBinding)
                        .viewModel = getItem(position) as UpcomingClassesViewModel
                TYPE_LAST_VISIT -> (this as LastVisitModuleBinding)
                        .viewModel = getItem(position) as LastVisitViewModel
                TYPE_NEW_VIDEOS -> (this as VideosModuleBinding)
                        .viewModel = getItem(position) as NewVideosViewModel
            }
        }
    }

    /**
     * viewType is the value returned by getItemViewType. A holder created here is reused for any
     * later position with that same type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = when (viewType) {
            TYPE_CUSTOM_HOME_MESSAGE -> createCustomHomeMessageViewHolder(parent, lifecycleOwner)
            TYPE_NEXT_VISIT -> createNextVisitViewHolder(parent, lifecycleOwner)
            TYPE_NO_UPCOMING_VISIT -> createNoUpcomingVisitViewHolder(parent, lifecycleOwner)
            TYPE_UPCOMING_CLASSES -> createUpcomingClassesViewHolder(parent, lifecycleOwner)
            TYPE_LAST_VISIT -> createLastVisitViewHolder(parent, lifecycleOwner)
            TYPE_NEW_VIDEOS -> createNewVideosViewHolder(parent, lifecycleOwner)
            else -> throw IllegalStateException()
        }


        // Every binding is wrapped as ViewDataBinding so that one holder class serves all six
        // layouts. onBindViewHolder restores the concrete binding type by casting.
        return BindingViewHolder(binding)
    }
}
