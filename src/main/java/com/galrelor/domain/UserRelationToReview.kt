package com.galrelor.domain

/**
 * How the signed-in user relates to a review (Connect REST response).
 */
class UserRelationToReview
