/*
 * Function object that returns an identified item's value as its character sequence.
 */
package com.galrelor.syrenix.api

import com.galrelor.syrenix.domain.IdentifiedItem

internal object CharSequenceIdentity : (IdentifiedItem) -> CharSequence {
    override fun invoke(item: IdentifiedItem): CharSequence = item.value
}
