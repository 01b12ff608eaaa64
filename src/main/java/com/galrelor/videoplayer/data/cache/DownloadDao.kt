package com.galrelor.videoplayer.data.cache

/**
 * Access to stored video downloads.
 */
interface DownloadDao
