package com.galrelor.videoplayer.data.cache

/**
 * Access to stored playback progress.
 */
interface ProgressDao
