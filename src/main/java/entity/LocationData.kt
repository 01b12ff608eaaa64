package entity

import androidx.room.Embedded
import androidx.room.Relation

/** A cached gym location info with its social links and promo groups. */
data class LocationData(
    @Embedded val studio: StudioRemote,
    @Relation(parentColumn = "id", entityColumn = "id")
    val socialLinks: List<SocialLinkRemote>,
    @Relation(parentColumn = "id", entityColumn = "promo_group_gym_id")
    val ranges: List<RangeDto>
)
