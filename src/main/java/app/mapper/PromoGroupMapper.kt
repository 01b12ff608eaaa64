/*
 * Converts promo groups between the remote wrapper and the app model in both directions.
 */
package app.mapper

import app.visit.PromoGroup2
import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.data.remote.model.PromosGroup

object PromoGroupMapper {
    /**
     * A null id becomes 0 and a null name becomes empty, so a round trip cannot restore nulls.
     */
    fun toPromoGroupModel(group: PromoGroup): PromoGroup2 =
        PromoGroup2(
            id = group.promoGroup.id ?: 0L,
            name = group.promoGroup.name.orEmpty()
        )

    fun toPromoGroup(promoGroup: PromoGroup2): PromoGroup =
        PromoGroup(PromosGroup(promoGroup.id, promoGroup.name, null))
}
