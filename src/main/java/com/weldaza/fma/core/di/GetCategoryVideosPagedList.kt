/*
 * Declares the video feature's Koin definitions. Every use case is a factory, so each lookup
 * builds a new instance, while the two view models follow the Android ViewModel lifecycle.
 * Constructor arguments are resolved by type through get(), so the order of the definitions inside
 * the module does not matter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideosCollection
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCategory
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCollectionPagedList
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.QuantizeDelayInterval
import com.weldaza.fma.feature.video.domain.interactor.ReloadVideoCollection
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryVideosPagedList as GetCategoryVideosPagedListUseCase

/** Koin module of the video screens: their view models and the video use cases they run. */
internal object GetCategoryVideosPagedList {
    fun createModule() = module {
        // The use case is imported under an alias because its name clashes with the holder object
        // declared in this same package.
        factory { GetCategoryVideosPagedListUseCase(get()) }
        factory { GetVideoCategory(get()) }
        factory { GetCategoryInformationAndVideosPagedList(get(), get()) }
        factory { GetNewVideosCollection(get(), get()) }
        factory { GetVideoCollectionPagedList(get()) }
        factory { ReloadVideoCollection(get()) }
        factory { GetVideoPlayerStateFlow(get()) }
        // QuantizeDelayInterval is constructed inline rather than resolved, so each flow gets its
        // own fresh instance without a binding of its own.
        factory { GetVideoPlayerPositionFlow(get(), get(), QuantizeDelayInterval()) }
        factory { GetLastKnownVideoState(get()) }
        factory { UpdateLastKnownVideoState(get()) }
        factory { TrackVideoEvents(get()) }
        // The six get() calls fill the constructor positionally by inferred type, and each of
        // those types needs a definition in the loaded modules.
        viewModel { VideoCategoriesViewModel(get(), get(), get(), get(), get(), get()) }
        // `it` passes the caller's DefinitionParameters on to VideoViewModelDefinition, unlike the
        // view model above, which receives none.
        viewModel { VideoViewModelDefinition(this, it) }
    }
}
