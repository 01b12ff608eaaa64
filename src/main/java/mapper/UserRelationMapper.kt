package mapper

import app.visit.ReviewVote
import com.galrelor.domain.UserRelationToReview

/** The user's vote on a review; the author has none, as they can't vote on their own review. */
fun UserRelationToReview.toReviewVote(): ReviewVote = when {
    isAuthor -> ReviewVote.Author
    isUpVoted -> ReviewVote.UpVote
    isDownVoted -> ReviewVote.DownVote
    else -> ReviewVote.None
}
