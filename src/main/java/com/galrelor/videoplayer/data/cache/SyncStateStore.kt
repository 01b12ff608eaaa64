package com.galrelor.videoplayer.data.cache

/**
 * Store of the video sync state.
 */
interface SyncStateStore
