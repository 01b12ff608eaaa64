package com.galrelor.videoplayer.data.cache

/**
 * Cache of video data the video repository reads through.
 */
interface CacheStore
