package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.presentation.UserHeaderState
import app.profile.UserIdentity
import naming.formatUserName

/**
 * Creates [UserHeaderState] from this [UserIdentity] with display formatting rules:
 * - Placeholder text when user name is unavailable
 * - Color selection based on data availability (fallback vs. real data)
 * - Photo URL passthrough
 *
 * @param emptyFullName Placeholder text when user data is unavailable
 * @param emptyNameColorRes Color for placeholder text
 * @param defaultNameColorRes Color for actual user name
 * @return Presentation state ready for UI binding
 */
fun UserIdentity.toHeaderState(
    emptyFullName: String,
    @ColorInt emptyNameColorRes: Int,
    @ColorInt defaultNameColorRes: Int
): UserHeaderState {
    val fullName = formatUserName()
    // Only the exact text "N/A N/A" counts as no name. In that case the placeholder text and
    // colour are used and the photo URL is dropped. Any other result, even a partial one, is shown
    // as the real name with the photo.
    return when(fullName){
        "N/A N/A" -> {
            UserHeaderState(
            fullName = emptyFullName,
            nameTextColor = emptyNameColorRes,
            userPhotoUrl = null,
        )}
        else -> UserHeaderState(
            fullName = formatUserName(),
            nameTextColor = defaultNameColorRes,
            userPhotoUrl = photoUrl,
        )
    }
}
