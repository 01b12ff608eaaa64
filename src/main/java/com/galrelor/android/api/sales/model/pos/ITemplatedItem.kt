package com.galrelor.android.api.sales.model.pos

import com.galrelor.android.api.sales.model.pos.catalog.ItemRule

/**
 * A sellable item that carries rules.
 */
interface ITemplatedItem {
    /**
     * This is never null; an item without rules gives an empty array.
     */
    val rules: Array<ItemRule>
}
