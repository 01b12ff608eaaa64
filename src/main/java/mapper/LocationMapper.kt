package mapper

import app.mapper.MembershipMapper2
import app.mapper.RestrictionMapper
import app.visit.PromoGroup2
import app.visit.SocialLink
import app.visit.WapLocationInfoEntity
import dto.ClientAccount
import entity.FilterStateRow
import entity.LocationData
import entity.LocationItemData
import app.mapper.toClient as studioRow
import app.mapper.toDomain as locationInfo
import app.mapper.toRange as linkRow
import app.mapper.toSlot as promoRow

// The location mappers of app.mapper under the names the location repository and DAOs import.

/** The gym's location info read from the gym API; [index] is the gym id. */
fun ClientAccount.toDomain(index: Int): WapLocationInfoEntity = locationInfo(index)

/** The location info read from the cache. */
fun LocationData.toEntity(): WapLocationInfoEntity = locationInfo()

/**
 * These one-line functions only rename the mappers; the mapping itself is done in app.mapper.
 */
fun LocationItemData.toMembershipModel() = MembershipMapper2.toMembershipModel(this)

fun FilterStateRow.toRestrictionModel() = RestrictionMapper.toRestrictionModel(this)

fun WapLocationInfoEntity.toClient() = studioRow()

/**
 * [index] is passed unchanged to app.mapper's toRange, and likewise to toSlot below.
 */
fun SocialLink.toRange(index: Int) = linkRow(index)

fun PromoGroup2.toSlot(index: Int) = promoRow(index)
