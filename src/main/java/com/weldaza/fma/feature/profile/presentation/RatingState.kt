package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import app.visit.RatingModel
import kotlinx.parcelize.Parcelize

/** Whether a visit has the user's review, may get one, or cannot be reviewed. */
sealed class RatingState : Parcelable {
    /** The user reviewed the visit. */
    @Parcelize
    data class Rated(val rating: RatingModel) : RatingState()

    /** The visit may be reviewed. */
    @Parcelize
    object Ratable : RatingState()

    /** The visit cannot be reviewed. */
    @Parcelize
    object None : RatingState()
}
