package app.mapper

import dto.ClientAccount
import app.visit.WapLocationInfoEntity

fun ClientAccount.toDomain(index: Int): WapLocationInfoEntity = WapLocationInfoEntity(
    id = index,
    siteId = siteId,
    locationId = locationId,
    contactInfo = ItemMapper2.toItem(item),
    settings = SearchFilterMapper.toSearchFilter(membership),
    fitmetrixInfo = fitmetrix.toPayment(
        membership?.autoPay == true
    ),
    promos = promoGroups?.map(PromoGroupMapper::toPromoGroupModel) ?: listOf(),
)

fun WapLocationInfoEntity.toDto(): ClientAccount = ClientAccount(
    item = ItemMapper2.toDto(
        contactInfo,
        siteId,
        locationId
    ),
    membership = SearchFilterMapper.toSearchFilterDto(settings, fitmetrixInfo),
    fitmetrix = fitmetrixInfo.toContact(),
    promoGroups = promos.map(PromoGroupMapper::toPromoGroup)
)
