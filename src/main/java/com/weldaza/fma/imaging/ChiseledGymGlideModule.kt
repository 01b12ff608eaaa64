package com.weldaza.fma.imaging

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** The app's Glide module: Glide's annotation processor generates the app's Glide API (GlideApp) beside it. */
@GlideModule
class ChiseledGymGlideModule : AppGlideModule()
