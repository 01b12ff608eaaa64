/*
 * Lists the selected location's reviews as one text row each, and opens a review's details on tap.
 * A coroutine tied to the view's lifecycle loads the selected gym and resolves its master location
 * id. It then asks ReviewApi for the first PAGE_SIZE ratings, which arrive through a callback into
 * show. show maps each Rating to a RatingModel, inflates a row with the review text and navigates
 * to ReviewDetailsFragment with that model under ARG_RATING.
 */
package com.weldaza.fma.feature.reviews.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.database.ReviewApi
import com.galrelor.domain.Rating
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mapper.toRatingModel
import masterlocation.MasterLocationParams
import org.koin.android.ext.android.inject

/** The selected location's reviews (More -> Reviews), a row each; a row opens the review's details. */
class ReviewsFragment : Fragment(R.layout.fragment_reviews) {

    private val getSelectedGymInfo: GetSelectedGymInfo by inject()
    private val getMasterLocationId: GetMasterLocationId by inject()
    private val reviewApi: ReviewApi by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.reviewsList)
        viewLifecycleOwner.lifecycleScope.launch {
            val gymInfo = getSelectedGymInfo.loadSelectedGymInfo()
            // Only the first id the flow emits is used; later ones are not followed.
            val masterLocationId = getMasterLocationId(MasterLocationParams(gymInfo.siteId.toInt(), gymInfo.locationId)).first()
            // The offset is 0, so only the first PAGE_SIZE ratings are shown and no further page
            // is asked for. The error callback does nothing, so a failed request leaves the list
            // as it was.
            reviewApi.getRatingsByRange(masterLocationId.toInt(), PAGE_SIZE, 0, { ratings -> show(list, ratings) }, {})
        }
    }

    private fun show(list: LinearLayout, ratings: Array<Rating>) {
        // The callback can run after the view is gone; the null view check skips it then.
        if (view == null) return
        ratings.map { it.toRatingModel() }.forEach { rating ->
            val row = layoutInflater.inflate(R.layout.item_text, list, false)
            // The row shows only the review text, not the author or score.
            ViewCompat.requireViewById<TextView>(row, R.id.item_title).text = rating.reviewText
            row.setOnClickListener {
                // The mapped RatingModel is passed as a Parcelable, which ReviewDetailsFragment
                // reads back with getParcelable.
                findNavController().navigate(
                    R.id.action_reviewsFragment_to_reviewDetailsFragment,
                    bundleOf(ReviewDetailsFragment.ARG_RATING to rating)
                )
            }
            list.addView(row)
        }
    }

    companion object {
        /**
         * The number of ratings asked for in the single request.
         */
        const val PAGE_SIZE = 20
    }
}
