package com.galrelor.domain.apiModels

/**
 * Review of a visit sent to the Connect REST API.
 */
class VisitReview
