package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.HomeItem

/** Whether the visit has a review. */
class HasBookingMapper : (HomeItem) -> Boolean {
    /**
     * Only the review id decides; rating and body are not looked at.
     */
    override fun invoke(item: HomeItem): Boolean = item.reviewId != null
}
