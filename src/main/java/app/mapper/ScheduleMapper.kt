/*
 * Converts between the ClientAccount DTO and the location entity in both directions. The entity's
 * id comes from the caller's index, and promo groups go through PromoGroupMapper.
 */
package app.mapper

import dto.ClientAccount
import app.visit.WapLocationInfoEntity

fun ClientAccount.toDomain(index: Int): WapLocationInfoEntity = WapLocationInfoEntity(
    id = index,
    siteId = siteId,
    locationId = locationId,
    contactInfo = item.toItem(),
    settings = toSearchFilter(membership),
    fitmetrixInfo = fitmetrix.toPayment(
        membership?.autoPay == true
    ),
    promos = promoGroups?.map(PromoGroupMapper::toPromoGroupModel) ?: listOf(),
)

fun WapLocationInfoEntity.toDto(): ClientAccount = ClientAccount(
    item = contactInfo.toDto(
        siteId,
        locationId
    ),
    membership = toSearchFilterDto(settings, fitmetrixInfo),
    fitmetrix = fitmetrixInfo.toContact(),
    promoGroups = promos.map(PromoGroupMapper::toPromoGroup)
)
