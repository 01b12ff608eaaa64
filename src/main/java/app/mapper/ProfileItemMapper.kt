/*
 * Turns a dated entry into a profile purchase row, with the title as the name and the date and
 * price unchanged.
 */
package app.mapper

import app.visit.DatedEntry
import com.weldaza.fma.feature.profile.presentation.ProfileState

object ProfileItemMapper {
    fun toPresentationItem(entry: DatedEntry): ProfileState.Purchase {
        return ProfileState.Purchase(
            name = entry.title,
            date = entry.date,
            price = entry.price
        )
    }
}
