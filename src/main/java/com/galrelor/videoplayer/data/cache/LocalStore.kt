package com.galrelor.videoplayer.data.cache

/**
 * Local (on-device) store of the video repository.
 */
interface LocalStore
