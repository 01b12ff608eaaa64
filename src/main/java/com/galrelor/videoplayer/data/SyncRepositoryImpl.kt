package com.galrelor.videoplayer.data

import com.galrelor.videoplayer.data.cache.DownloadDao
import com.galrelor.videoplayer.data.cache.ProgressDao
import com.galrelor.videoplayer.data.cache.SyncStateStore
import com.galrelor.videoplayer.data.remote.service.SyncApi
import videorepo.SyncRepository
import videorepo.SyncSource
import videorepo.VideoRepository

/**
 * Sync repository of the video data layer over the sync service, the studio source and the local stores.
 */
class SyncRepositoryImpl(
    private val syncApi: SyncApi,
    private val syncSource: SyncSource,
    private val videoRepository: VideoRepository,
    private val downloadDao: DownloadDao,
    private val progressDao: ProgressDao,
    private val syncStateStore: SyncStateStore
) : SyncRepository
