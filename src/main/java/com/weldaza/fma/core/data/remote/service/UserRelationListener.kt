/*
 * Names the ContinuationListener that handles UserRelationToReview results.
 */
package com.weldaza.fma.core.data.remote.service

import com.galrelor.domain.UserRelationToReview
import com.weldaza.fma.core.data.remote.ContinuationListener

typealias UserRelationListener = ContinuationListener<UserRelationToReview>
