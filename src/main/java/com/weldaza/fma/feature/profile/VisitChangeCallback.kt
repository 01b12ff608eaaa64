/*
 * Receives the outcome of a rating task for one visit, records it on the visit, and then refreshes
 * the schedule fragment's adapter so the row redraws.
 */
package com.weldaza.fma.feature.profile

import app.visit.RatingModel
import app.visit.VisitEntity
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.galrelor.contracts.interfaces.TaskCallback

class VisitChangeCallback(
    private val visit: VisitEntity,
    private val position: Int?,
    private val fragment: ProfileScheduleFragment
) : TaskCallback<RatingModel>() {

    override fun onResult(result: RatingModel?) {
        // A null result marks the visit as still ratable, and any other result is wrapped as
        // Rated.
        visit.ratingState = if (result != null) {
            RatingState.Rated(result)
        } else RatingState.Ratable

        with(fragment.visitAdapter) {
            // With a known position only that row is rebound; a null position forces the whole
            // list to refresh.
            when (val pos = position) {
                null -> notifyDataSetChanged()
                else -> notifyItemChanged(pos)
            }
        }
    }
}
