package com.galrelor.android.api.sales.model.pos.catalog

/**
 * A rule attached to a metadata entry.
 */
class ItemMetadataRule
