package com.weldaza.fma.core.functional

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import branding.branded
import com.weldaza.chiseledgym.R

/**
 * Builds [CustomTabsIntent] instances that are [branded] using a [ContextThemeWrapper]
 * around the app context for theme resolution.
 */
class ThemedCustomTabsLauncher(
  appContext: Context,
  @StyleRes themeResId: Int = R.style.FitnessBmaTheme,
) {
  /**
   * Built once per launcher and reused, so every intent from this instance is branded against the
   * same theme, the default one unless another is passed.
   */
  private val themeWrapper = ContextThemeWrapper(appContext, themeResId)

  /**
   * Builds and returns a branded [CustomTabsIntent].
   *
   * @param builder Optional extra configuration block applied before [CustomTabsIntent.Builder.build].
   */
  fun buildIntent(builder: CustomTabsIntent.Builder.() -> Unit = {}): CustomTabsIntent =
    CustomTabsIntent.Builder()
      .branded(themeWrapper)
      .apply(builder)
      .build()
}
