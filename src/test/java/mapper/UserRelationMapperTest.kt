package mapper

import app.visit.ReviewVote
import com.galrelor.domain.UserRelationToReview
import org.junit.Assert.assertEquals
import org.junit.Test

/** The user's vote on a review, from the status call: the author has none, else the vote cast. */
class UserRelationMapperTest {

    @Test
    fun `the author's relation is Author, whatever votes it carries, and others carry their vote or none`() {
        // Authorship decides the result even when a vote flag is also set.
        assertEquals(ReviewVote.Author, UserRelationToReview(isAuthor = true, isUpVoted = true).toReviewVote())
        assertEquals(ReviewVote.UpVote, UserRelationToReview(isUpVoted = true).toReviewVote())
        assertEquals(ReviewVote.DownVote, UserRelationToReview(isDownVoted = true).toReviewVote())
        assertEquals(ReviewVote.None, UserRelationToReview().toReviewVote())
    }
}
