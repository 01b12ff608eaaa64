package branding

import android.content.Context
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/** Colours the Custom Tab toolbar with the primary colour of [context]'s theme. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder {
    val primaryColor = TypedValue()
    // With resolveRefs true, a reference in the attribute resolves to the final colour value.
    context.theme.resolveAttribute(android.R.attr.colorPrimary, primaryColor, true)
    return setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder()
            .setToolbarColor(primaryColor.data)
            .build()
    )
}
