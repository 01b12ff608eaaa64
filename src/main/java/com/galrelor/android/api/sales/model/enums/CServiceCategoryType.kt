package com.galrelor.android.api.sales.model.enums

/**
 * Type of a service category, sent as the `serviceCategoryType` query value.
 */
enum class CServiceCategoryType
