package com.weldaza.fma.core.di

import org.koin.dsl.module
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryVideosPagedList as GetCategoryVideosPagedListUseCase

/** Koin module of the [GetCategoryVideosPagedListUseCase] use case. */
internal object GetCategoryVideosPagedList {
    fun createModule() = module {
        factory { GetCategoryVideosPagedListUseCase(get()) }
    }
}
