package com.galrelor.android.api.sales.model.pos

/**
 * Size of a gift card layout image.
 */
enum class GiftCardImageSize {
    /**
     * Declared from smallest to largest, so ordinal order follows size.
     */
    SMALL,
    MEDIUM,
    LARGE
}
