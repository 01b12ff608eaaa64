/*
 * Names the ContinuationListener that handles single Rating results.
 */
package com.weldaza.fma.core.data.remote.service

import com.galrelor.domain.Rating
import com.weldaza.fma.core.data.remote.ContinuationListener

typealias RatingListener = ContinuationListener<Rating>
