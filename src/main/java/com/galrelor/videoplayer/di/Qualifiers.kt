package com.galrelor.videoplayer.di

/** The content management API base url; same qualifier as [contentManagementBaseUrlQualifier]. */
val cmsQualifier = contentManagementBaseUrlQualifier

/** The virtual wellness API base url; same qualifier as [virtualWellnessBaseUrlQualifier]. */
val virtualWellnessQualifier = virtualWellnessBaseUrlQualifier

/** The OkHttp client builder the video API client is built from; same qualifier as [baseOkHttpQualifier]. */
val okHttpClientQualifier = baseOkHttpQualifier
