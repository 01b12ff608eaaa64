package com.weldaza.fma.core.data.remote.service

/** Retrofit service with no calls made on it yet. */
interface BackupService
