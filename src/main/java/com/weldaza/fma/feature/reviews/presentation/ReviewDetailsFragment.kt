/*
 * Shows one review and the voting controls, keeping all state in ReviewDetailsViewModel, which
 * Koin supplies. onViewCreated binds each LiveData to one view and wires the up, down and retry
 * buttons to view-model calls. On first creation it hands the review from the arguments to
 * setRating. Relation results loop back into the view model: a Retry state hides the retry button
 * and calls setRating again with the same review.
 */
package com.weldaza.fma.feature.reviews.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.visit.RatingModel
import com.weldaza.chiseledgym.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A review's details (ReviewDetailsViewModel): author, date, text and helpful count, and the helpful /
 * not-helpful votes for a signed-in user who did not write it.
 */
class ReviewDetailsFragment : Fragment(R.layout.fragment_review_details) {

    private val viewModel: ReviewDetailsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks the view up on every call instead of caching it. requireViewById throws if the
        // layout lacks the id.
        fun text(id: Int) = ViewCompat.requireViewById<TextView>(view, id)
        val vote = ViewCompat.requireViewById<View>(view, R.id.reviewVote)
        val up = ViewCompat.requireViewById<View>(view, R.id.reviewUp)
        val down = ViewCompat.requireViewById<View>(view, R.id.reviewDown)
        val retry = ViewCompat.requireViewById<View>(view, R.id.reviewRetry)

        viewModel.ratingAuthor.observe(viewLifecycleOwner) { text(R.id.reviewAuthor).text = it }
        viewModel.ratingDetail.observe(viewLifecycleOwner) { text(R.id.reviewDate).text = it }
        viewModel.ratingSummary.observe(viewLifecycleOwner) { text(R.id.reviewText).text = it }
        viewModel.ratingVotes.observe(viewLifecycleOwner) { text(R.id.reviewVotes).text = it.toString() }
        viewModel.voteVisible.observe(viewLifecycleOwner) { vote.isVisible = it }
        viewModel.upVoteEnabled.observe(viewLifecycleOwner) { up.isEnabled = it }
        viewModel.downVoteEnabled.observe(viewLifecycleOwner) { down.isEnabled = it }
        // setText receives the view model's value as is, unlike the neighbouring bindings that
        // assign text.
        viewModel.voteCount.observe(viewLifecycleOwner) { text(R.id.reviewFeedback).setText(it) }
        // Only a RelationError shows the retry button; any other feedback state hides it.
        viewModel.voteResults.observe(viewLifecycleOwner) { retry.isVisible = it is FeedbackState.RelationError }
        // A Loaded state changes nothing here. Only Retry triggers a reload.
        viewModel.relationResults.observe(viewLifecycleOwner) {
            if (it is RelationState.Retry) {
                retry.isVisible = false
                viewModel.setRating(it.rating)
            }
        }
        up.setOnClickListener { viewModel.reviewUp() }
        down.setOnClickListener { viewModel.reviewDown() }
        // The retry button only asks the view model to retry; the reload itself arrives as a
        // RelationState.Retry above.
        retry.setOnClickListener { viewModel.retryRelation() }

        // When savedInstanceState is non-null the review is not passed again, so a recreated view
        // does not load it a second time.
        if (savedInstanceState == null) {
            // The non-null assertion throws if the review argument is missing. ReviewsFragment
            // puts a RatingModel under this key.
            viewModel.setRating(requireArguments().getParcelable<RatingModel>(ARG_RATING)!!)
        }
    }

    companion object {
        /**
         * The bundle key shared with ReviewsFragment, which writes the review under it when a row
         * is tapped.
         */
        const val ARG_RATING = "rating"
    }
}
