package com.galrelor.videoplayer.data.remote.service

/**
 * Remote API the video sync repository talks to.
 */
interface SyncApi
