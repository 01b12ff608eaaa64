package com.galrelor.domain

/**
 * How the signed-in user relates to a review (Connect REST response of rest/reviews/{id}/status):
 * whether they wrote it, and which way they voted on it.
 */
class UserRelationToReview(
    val isAuthor: Boolean = false,
    val isUpVoted: Boolean = false,
    val isDownVoted: Boolean = false
)
